/*
 * A rounded input row that inflates the phone-number layout into itself, styles it from XML
 * attributes and exposes the typed text as LiveData. Each edit flows from the EditText's
 * TextWatcher into textContent, and the mediator hasText turns that into true or false. Once a
 * lifecycle owner is reachable, a VisibilityObserver maps hasText to the clear icon's visibility.
 * Callers read and write the text through getTextStr and setTextStr, which go to the EditText
 * directly, and can receive focus changes together with the current text.
 */
package com.beltetix.cpp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewKt;

import com.csdn.roundview.RoundLinearLayout;
import com.beltetix.cpp.R;
import com.beltetix.cpp.databinding.ViewAccountUsernameBinding;

import kotlin.Unit;

import common.ui.ViewBindKtKt;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

public final class UsernameView extends RoundLinearLayout {

    /**
     * Set in the constructor to the layout inflated into this view. Its root is a child of this
     * view, so containerLayout is that child, not this.
     */
    public ViewAccountUsernameBinding binding;

    /**
     * Holds the latest EditText contents, written only by the text watcher. It stays unset until
     * the watcher first fires, so hasText has no value before then.
     */
    public final MutableLiveData<String> textContent = new MutableLiveData<>();

    public final MediatorLiveData<Boolean> hasText;

    {
        // The mediator recomputes hasText from each new textContent value. Per LiveData's rules,
        // addSource delivers only while the mediator itself has an active observer.
        MediatorLiveData<Boolean> mediatedLiveData = new MediatorLiveData<>();
        mediatedLiveData.addSource(textContent, t -> updateHasText(mediatedLiveData, t));
        hasText = mediatedLiveData;
    }

    /**
     * Maps null or empty text to false and anything else to true. For example, "" gives false and
     * "13" gives true; whitespace-only text counts as text.
     */
    private static void updateHasText(MediatorLiveData<Boolean> liveData, String t) {
        Intrinsics.checkNotNullParameter(liveData, "$this_apply");
        liveData.setValue(!(t == null || t.length() == 0));
    }

    public UsernameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UsernameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Passing this with attachToParent true adds the inflated root as a child of this view
        // before the binding is returned.
        ViewAccountUsernameBinding inflate = ViewAccountUsernameBinding.inflate(LayoutInflater.from(context), this, true);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.from(context), this, true)");
        this.binding = inflate;
        // These are the defaults used when the XML omits an attribute: the phone hint string and
        // four colour resources. Three of the four colour defaults read the same resource.
        String phoneHint = context.getString(R.string.phone_input_hint);
        Intrinsics.checkNotNullExpressionValue(phoneHint, "context.getString(R.string.phone_input_hint)");
        int phoneInputBgDefaultColor = ContextCompat.getColor(context, R.color.common_text_tertiary_light_color);
        int phoneInputTextDefaultColor = ContextCompat.getColor(context, R.color.common_text_secondary_light_color);
        int phoneInputTextHintColor = ContextCompat.getColor(context, R.color.common_text_secondary_light_color);
        int verifyCodeTextColor = ContextCompat.getColor(context, R.color.common_text_secondary_light_color);
        // Attribute values override the defaults one by one. The TypedArray is recycled right
        // after the last read and must not be used afterwards.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UsernameView);
        Intrinsics.checkNotNullExpressionValue(typedArray, "context.obtainStyledAttr\u2026R.styleable.UsernameView)");
        String hintAttr = typedArray.getString(R.styleable.UsernameView_usernameHint);
        if (hintAttr == null) {
            hintAttr = phoneHint;
        }
        phoneInputBgDefaultColor = typedArray.getColor(R.styleable.UsernameView_usernameBg, phoneInputBgDefaultColor);
        phoneInputTextDefaultColor = typedArray.getColor(R.styleable.UsernameView_usernameTextColor, phoneInputTextDefaultColor);
        phoneInputTextHintColor = typedArray.getColor(R.styleable.UsernameView_usernameHintTextColor, phoneInputTextHintColor);
        verifyCodeTextColor = typedArray.getColor(R.styleable.UsernameView_usernameCodeColor, verifyCodeTextColor);
        typedArray.recycle();
        binding.tvCode.setTextColor(verifyCodeTextColor);
        // The background colour goes on the inflated container, which sits inside this rounded
        // view.
        binding.containerLayout.setBackgroundColor(phoneInputBgDefaultColor);
        binding.etPhone.setTextColor(phoneInputTextDefaultColor);
        binding.etPhone.setHintTextColor(phoneInputTextHintColor);
        binding.etPhone.setHint(hintAttr);
        EditText editText = binding.etPhone;
        Intrinsics.checkNotNullExpressionValue(editText, "");
        // Every edit pushes the full text into textContent. A null Editable is stored as an empty
        // string, so hasText becomes false.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                MutableLiveData<String> mutableLiveData = UsernameView.this.textContent;
                String string;
                if (editable == null || (string = editable.toString()) == null) {
                    string = "";
                }
                mutableLiveData.setValue(string);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        });

        ViewBindKtKt.bindClear(this.binding.etPhone, this.binding.ivClear);

        // The clear button follows hasText once a lifecycle owner is available
        if (ViewCompat.isAttachedToWindow(this)) {
            LifecycleOwner lifecycleOwner = ViewKt.findViewTreeLifecycleOwner(this);
            if (lifecycleOwner != null) {
                hasText.observe(lifecycleOwner, new VisibilityObserver<>(binding));
            }
        } else {
            addOnAttachStateChangeListener(new AttachStateObserver(this, this, binding));
        }
    }

    public final MediatorLiveData<Boolean> getHasText() {
        return this.hasText;
    }

    public final MutableLiveData<String> getTextContent() {
        return this.textContent;
    }

    /**
     * Reads the EditText directly, so the result reflects the current text even while textContent
     * is still unset. Null text gives an empty string.
     */
    public final String getTextStr() {
        String content;
        Editable text = this.binding.etPhone.getText();
        return (text == null || (content = text.toString()) == null) ? "" : content;
    }

    /**
     * Sets the focus listener on the inner EditText, not on this view, replacing any earlier one
     * there. The callback receives the focused view, the new focus state and the text at that
     * moment.
     */
    public final void setOnFocusChangeListener(Function3<? super View, ? super Boolean, ? super String, Unit> focusChangeListener) {
        Intrinsics.checkNotNullParameter(focusChangeListener, "focusChangeListener");
        this.binding.etPhone.setOnFocusChangeListener(new FocusChangeListener(this, focusChangeListener));
    }

    /**
     * Adapts the three-argument Kotlin callback to Android's focus listener, keeping this view so
     * it can read the text.
     */
    static final class FocusChangeListener implements View.OnFocusChangeListener {
        final Function3<? super View, ? super Boolean, ? super String, Unit> focusChangeListener;
        final UsernameView usernameView;

        public FocusChangeListener(UsernameView usernameView,
                Function3<? super View, ? super Boolean, ? super String, Unit> focusChangeListener) {
            this.usernameView = usernameView;
            this.focusChangeListener = focusChangeListener;
        }

        public static final void dispatchFocusChange(Function3 focusChangeListener, UsernameView usernameView, View view, boolean hasFocus) {
            Intrinsics.checkNotNullParameter(focusChangeListener, "$focusChangeListener");
            Intrinsics.checkNotNullParameter(usernameView, "this$0");
            Intrinsics.checkNotNullExpressionValue(view, "view");
            // The text is read again on each focus change, so the third argument is the content at
            // the moment focus moved.
            focusChangeListener.invoke(view, Boolean.valueOf(hasFocus), usernameView.binding.etPhone.getText().toString());
        }

        @Override
        public final void onFocusChange(View view, boolean hasFocus) {
            dispatchFocusChange(this.focusChangeListener, this.usernameView, view, hasFocus);
        }
    }

    /**
     * Setting the text fires the TextWatcher, so textContent and hasText update and the clear icon
     * follows them.
     */
    public final void setTextStr(String content) {
        Intrinsics.checkNotNullParameter(content, "content");
        this.binding.etPhone.setText(content);
    }
}
