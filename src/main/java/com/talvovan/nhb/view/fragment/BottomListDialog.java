/*
 * Shows the names of the given choices as a list in a dialog pinned to the bottom of the screen.
 * The list and callback come in through the constructor, and onCreateView fills a RecyclerView
 * with one plain text row per choice. A tap calls the callback with that choice and then dismisses
 * the dialog. onStart makes the window full width and pins it to the bottom each time the dialog
 * starts.
 */
package com.talvovan.nhb.view.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvovan.nhb.R;
import com.talvovan.nhb.base.BaseAdapter;
import com.talvovan.nhb.base.BaseViewHolder;

import java.util.List;

/**
 * Bottom dialog listing the names of the given choices; picking one hands it to the callback and
 * closes the dialog.
 */
public class BottomListDialog extends DialogFragment {

    /**
     * Tag under which callers can show and find this dialog in the fragment manager.
     */
    public static final String TAG = "BottomListDialog";

    private List<WheelBean> mList;
    private OnChooseCallBack mOnChooseCallBack;

    public BottomListDialog(List<WheelBean> list, OnChooseCallBack onChooseCallBack) {
        mList = list;
        mOnChooseCallBack = onChooseCallBack;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame is drawn, and the DialogDef style supplies the look.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogDef);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom_list, container, false);
        RecyclerView rv = view.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows use the platform's single-line layout, whose TextView has the id text1.
        rv.setAdapter(new BaseAdapter<WheelBean>(getContext(), mList, android.R.layout.simple_list_item_1,
                (position, v, bean) -> {
                    // The callback runs before dismiss, so it gets the choice while the dialog is
                    // still shown.
                    mOnChooseCallBack.onChoose(bean);
                    dismiss();
                }) {
            @Override
            public void onBind(int position, BaseViewHolder holder, WheelBean bean) {
                holder.setText(android.R.id.text1, bean.name);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is full width at the bottom of the screen.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * One choice: its id and the name shown.
     */
    public static class WheelBean {
        /**
         * Only name is shown; id is carried along for the callback.
         */
        public int id;
        public String name;
    }

    /**
     * Receives the tapped choice; it is called once per tap, and the dialog then closes.
     */
    public interface OnChooseCallBack {
        void onChoose(WheelBean wheelBean);
    }
}
