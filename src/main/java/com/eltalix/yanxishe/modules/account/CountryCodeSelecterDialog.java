/*
 * Bottom sheet that lists country codes and reports the one the user taps. newInstance stores the
 * list and a callback in fields. onCreateView pins the window to the bottom and builds the list.
 * onStart sizes it to 70 percent of screen height. A tap passes the matching item to the callback
 * and dismisses the sheet.
 */
package com.eltalix.yanxishe.modules.account;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.modules.account.entity.ContryCodeModle;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import util.CollectionUtils;
import util.DensityHelper;

public class CountryCodeSelecterDialog extends DialogFragment {

    /**
     * Held only in a field and not written to the saved state.
     */
    List<ContryCodeModle> countryCodes;
    RecyclerView recyclerView;

    IAuthCodeCate.CountryCodeCallback countryCodeListener;

    public void setCountryCodes(List<ContryCodeModle> countryCodes) {
        this.countryCodes = countryCodes;
    }

    public static CountryCodeSelecterDialog newInstance(IAuthCodeCate.CountryCodeCallback listener, List<ContryCodeModle> countryCodes) {
        CountryCodeSelecterDialog instance = new CountryCodeSelecterDialog();
        instance.setCountryCodes(countryCodes);
        instance.setCountryCodeListener(listener);
        return instance;
    }

    public void setCountryCodeListener(IAuthCodeCate.CountryCodeCallback listener) {
        this.countryCodeListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the no-title style with the BottomDialog theme before the dialog window is
        // created.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Window settings are applied only when the fragment is shown as a dialog; embedded use
        // skips straight to inflating the list.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(true);

            Window dialogWindow = getDialog().getWindow();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(layoutParams);
        }
        // Inflated without a parent, so the dialog window decides its size, and onStart then sets
        // it.
        View view = inflater.inflate(R.layout.dialog_phone_countrycode_list, null);
        recyclerView = view.findViewById(R.id.recycler_countrycode_list);
        initData(savedInstanceState);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * The position is checked against the adapter's own data. The sheet dismisses even when there
     * is no listener or the index is out of range. State loss is allowed so the dismiss still
     * happens after the host has saved its state.
     */
    private void onItemClicked(BaseQuickAdapter adapter, View v, int position) {
        if (countryCodeListener != null) {
            List<ContryCodeModle> list = adapter.getData();
            if (CollectionUtils.isValidIndex(list, position)) {
                countryCodeListener.onCountryCodeSelected(list.get(position));
            }
        }
        dismissAllowingStateLoss();
    }

    private void initData(@Nullable Bundle savedInstanceState) {
        // On recreation this returns before any layout manager, divider or adapter is attached to
        // the list.
        if (savedInstanceState != null) {  // 重新创建的，不用操作
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity())
                        .color(getResources().getColor(R.color.c09_divider_color))
                        .sizeResId(R.dimen.divider)
                        .build()
        );

        // The adapter reads the countryCodes list passed in through newInstance at the time this
        // runs.
        BaseQuickAdapter adapter = new BaseQuickAdapter<ContryCodeModle, BaseViewHolder>(R.layout.countrycode_list_item, countryCodes) {
            @Override
            protected void convert(BaseViewHolder helper, ContryCodeModle item) {
                // Each row shows the country name, a space and the code. The selection marker is
                // always hidden.
                helper.setText(R.id.tv_country_code, item.getCountry_name() + " " + item.getCountry_code())
                        .setVisible(R.id.img_select, false);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> onItemClicked(adapter1, view, position));
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The height is a fraction of the full screen height, e.g. 2000 px gives (int) 1400.0
            // = 1400 px. The width fills the screen.
            int dialogHeight = (int) (DensityHelper.getInstance().getScreenHeight(getContext()) * 0.7);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight);
        }
    }

}
