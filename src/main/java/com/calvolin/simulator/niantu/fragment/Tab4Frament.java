package com.calvolin.simulator.niantu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.calvolin.simulator.niantu.R;
import com.calvolin.simulator.niantu.activity.FrameActivity;
import com.calvolin.simulator.niantu.activity.JigsawModelActivity;
import com.calvolin.simulator.niantu.activity.MaskActivity;
import com.calvolin.simulator.niantu.activity.PsActivity;
import com.calvolin.simulator.niantu.activity.PsCropActivity;
import com.calvolin.simulator.niantu.activity.PsFilterActivity;
import com.calvolin.simulator.niantu.activity.PsMosaicActivity;
import com.calvolin.simulator.niantu.activity.PsStickerActivity;
import com.calvolin.simulator.niantu.activity.SpaceActivity;
import com.calvolin.simulator.niantu.base.BaseFragment;
import com.calvolin.simulator.niantu.entity.PickerMediaParameter;
import com.calvolin.simulator.niantu.view.PickerMediaContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 工具: a button per photo tool. Each lets the user pick one picture and then opens its screen with
 * the picture's path as "Picture"; 拼图 opens the layouts list at once, as it picks its own pictures.
 */
public class Tab4Frament extends BaseFragment {

    private static final int[] BUTTONS = {R.id.tool_ps, R.id.tool_crop, R.id.tool_filter, R.id.tool_mosaic, R.id.tool_sticker, R.id.tool_frame, R.id.tool_mask, R.id.tool_space};
    private static final Class<?>[] SCREENS = {PsActivity.class, PsCropActivity.class, PsFilterActivity.class, PsMosaicActivity.class, PsStickerActivity.class, FrameActivity.class, MaskActivity.class, SpaceActivity.class};

    /**
     * One picker launcher per button, registered once here, so a result that comes back to a
     * recreated page still knows which screen to open.
     */
    private final List<ActivityResultLauncher<PickerMediaParameter>> pickers = new ArrayList<>();

    public Tab4Frament() {
        for (Class<?> screen : SCREENS) {
            pickers.add(registerForActivityResult(new PickerMediaContract(), result -> {
                // A cancelled pick starts nothing.
                if (result.isPicker()) {
                    startActivity(new Intent(getActivity(), screen).putExtra("Picture", result.getResultData().get(0).getPath()));
                }
            }));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab4;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (int i = 0; i < BUTTONS.length; i++) {
            ActivityResultLauncher<PickerMediaParameter> picker = pickers.get(i);
            view.findViewById(BUTTONS[i]).setOnClickListener(v -> picker.launch(new PickerMediaParameter().picture()));
        }
        view.findViewById(R.id.tool_jigsaw).setOnClickListener(v -> startActivity(new Intent(getActivity(), JigsawModelActivity.class)));
    }
}
