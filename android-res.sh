#!/bin/sh
# Run by Maven (exec-maven-plugin, phase generate-sources) in the project root, after
# maven-dependency-plugin copied the AARs to target/aar (main) and target/aar-test (test).
#  1. unpacks each AAR next to itself and extracts its classes.jar (and libs/*.jar) into
#     target/classes (main) or target/test-classes (test), which are on Maven's class paths;
#  2. rewrites three aapt2-only idioms in the AARs' res that Debian's aapt (v1) rejects;
#  3. runs aapt over src/main/res + every AAR's res (+ assets) against Debian's framework-res.apk
#     (API 29): target/resources.ap_ for Robolectric, and the app's R.java;
#  4. writes for every library package an R whose nested classes extend the app's, so library code
#     (getstatic androidx/appcompat/R$attr.x) gets the same ids without 47 copies of a 3 MB R.java.
set -eu
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
GEN=target/generated-sources/r
rm -rf $GEN target/aar/*/ target/aar-test/*/
mkdir -p $GEN target/classes target/test-classes

for aar in target/aar/*.aar target/aar-test/*.aar; do
  d=${aar%.aar}
  unzip -qo "$aar" -d "$d"
  case $aar in target/aar-test/*) out=target/test-classes ;; *) out=target/classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ ! -f "$j" ] || unzip -qo "$j" -d $out
  done
  [ ! -d "$d/res" ] || find "$d/res" -name '*.xml' -exec sed -i \
    -e 's|<id name=\("[^"]*"\) */>|<item type="id" name=\1/>|g' \
    -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
    -e 's|\(<attr name="android:[^"]*"\) format="[^"]*"|\1|g' \
    -e 's|"@id/|"@+id/|g' {} +
done

RES="" PKGS=""
for d in target/aar/*/; do
  [ ! -d "${d}res" ] || RES="$RES -S ${d}res"
  [ ! -d "${d}assets" ] || RES="$RES -A ${d}assets"
  PKGS="$PKGS $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)"
done
[ ! -d src/main/assets ] || RES="-A src/main/assets $RES"

# The first -S wins: the app's res, then the libraries', merged by --auto-add-overlay.
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $GEN -F target/resources.ap_

APP_R=$GEN/$(echo "$APP_PKG" | tr . /)/R.java
sed -i 's/public static final class/public static class/' "$APP_R"
TYPES=$(sed -n 's/^ *public static class \([a-z]*\) {.*/\1/p' "$APP_R")
for p in $(echo $PKGS | tr ' ' '\n' | sort -u); do
  [ "$p" != "$APP_PKG" ] || continue
  dir=$GEN/$(echo "$p" | tr . /); mkdir -p "$dir"
  { echo "package $p;"; echo "public final class R {"
    for t in $TYPES; do echo "  public static final class $t extends $APP_PKG.R.$t {}"; done
    echo "}"; } > "$dir/R.java"
done
