package com.calvolin.simulator.niantu.view;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.calvolin.simulator.niantu.activity.PickerMediaActivity;
import com.calvolin.simulator.niantu.entity.MediaModel;
import com.calvolin.simulator.niantu.entity.PickerMediaParameter;
import com.calvolin.simulator.niantu.entity.PickerMediaResult;

import java.util.ArrayList;

/**
 * Starts PickerMediaActivity with the options under "PickerMediaOptions". It answers with result
 * code 1000 and the picked files under the same key; anything else is no pick.
 */
public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter, PickerMediaResult> {

    @Override
    public Intent createIntent(Context context, PickerMediaParameter input) {
        return new Intent(context, PickerMediaActivity.class).putExtra("PickerMediaOptions", input);
    }

    @Override
    public PickerMediaResult parseResult(int resultCode, Intent intent) {
        ArrayList<MediaModel> picked = intent == null ? null : intent.<MediaModel>getParcelableArrayListExtra("PickerMediaOptions");
        boolean ok = resultCode == 1000 && picked != null;
        return new PickerMediaResult(ok, ok ? picked : new ArrayList<MediaModel>());
    }
}
