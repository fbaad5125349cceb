/*
 * Bottom payment sheet where the user picks WeChat or Alipay and confirms. Callers pass price,
 * description and callback through setPayInfo before the sheet is created; onCreate copies the two
 * texts into the views once and wires the listeners. selectPayType keeps the two checkboxes and
 * selectedPayType in step, and the pay button invokes the callback with that type, then dismisses.
 */
package com.beltetix.cpp.widget.popup;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.beltetix.cpp.R;
import com.beltetix.cpp.databinding.PopupBottomPayBinding;
import com.lxj.xpopup.core.BottomPopupView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import app.util.FontUtils;

import common.ui.ToastKt;

public final class PayBottomPopup extends BottomPopupView {

    /**
     * Bound from getPopupImplView on first read, which onCreate does, so it should not be read
     * before that view exists.
     */
    public final Lazy binding;

    public final Lazy typefaceMgr;

    public String priceText;

    public String desText;

    public Function1<? super PayType, Unit> payAction;

    /**
     * Null until a row is chosen; the pay button refuses to proceed while it is null.
     */
    public PayType selectedPayType;

    public PayBottomPopup(@NonNull Context context) {
        super(context);
        this.binding = LazyKt.lazy(new Function0<PopupBottomPayBinding>() {
            @Override
            public PopupBottomPayBinding invoke() {
                return PopupBottomPayBinding.bind(getPopupImplView());
            }
        });

        this.typefaceMgr = LazyKt.lazy(new PayBottomPopup$TypefaceProvider(context));

        this.priceText = "";
        this.desText = "";
        this.payAction = PayBottomPopup$DefaultPayAction.DEFAULT;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_bottom_pay;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        final PopupBottomPayBinding binding = this.getBinding();
        binding.closeIcon.setOnClickListener(v -> this.dismiss());

        FontUtils tm = this.getTypefaceMgr();
        tm.applyTo(binding.priceText);
        // The texts are copied only here, so calling setPayInfo after creation does not change
        // what is shown.
        binding.priceText.setText(this.priceText);
        binding.descText.setText(this.desText);

        // Taps on a row's label are forwarded to its checkbox, making the row selectable.
        binding.wechatText.setOnClickListener(v -> binding.wechatCheck.performClick());
        binding.alipayText.setOnClickListener(v -> binding.alipayCheck.performClick());

        // A click toggles the box first; selectPayType then forces it checked and the other
        // unchecked, so re-clicking a chosen box keeps it selected.
        binding.wechatCheck.setOnClickListener(v -> {
            this.selectPayType(PayType.WECHAT);
        });
        binding.alipayCheck.setOnClickListener(v -> {
            this.selectPayType(PayType.ALIPAY);
        });

        binding.payButton.setOnClickListener(v -> {
            if (this.selectedPayType == null) {
                ToastKt.showText(this.getContext().getString(R.string.tips_select_pay_type), Gravity.CENTER);
                return;
            }

            this.payAction.invoke(this.selectedPayType);
            this.dismiss();
        });
    }

    /**
     * Returns this for chaining; the action replaces the no-op default.
     */
    public final PayBottomPopup setPayInfo(
            @NonNull String price,
            @NonNull String des,
            @NonNull Function1<? super PayType, Unit> action
    ) {
        this.priceText = price;
        this.desText = des;
        this.payAction = action;
        return this;
    }

    /**
     * A null type unchecks both boxes and clears the selection.
     */
    public final void selectPayType(PayType type) {
        this.getBinding().wechatCheck.setChecked(type == PayType.WECHAT);
        this.getBinding().alipayCheck.setChecked(type == PayType.ALIPAY);
        this.selectedPayType = type;
    }

    private PopupBottomPayBinding getBinding() {
        return (PopupBottomPayBinding) this.binding.getValue();
    }

    private FontUtils getTypefaceMgr() {
        return (FontUtils) this.typefaceMgr.getValue();
    }

    public enum PayType {


        WECHAT,

        ALIPAY;

        public static PayType[] allTypes() {
            return new PayType[]{
                    WECHAT, ALIPAY
            };
        }
    }
}
