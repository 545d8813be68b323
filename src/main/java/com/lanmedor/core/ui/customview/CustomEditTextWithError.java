/*
 * Wraps CustomEditText in a FrameLayout with an error line and a counter below it. The hint and
 * content description are resolved through LanguageManager from the BEKey attribute.
 * setOnTextChangeListener routes the field's focus changes and all three TextWatcher callbacks to
 * one listener.
 */
package com.lanmedor.core.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.lanmedor.core.R;
import com.lanmedor.core.common.LanguageManager;
import com.lanmedor.core.databinding.LayoutCustomEditTextBinding;

/**
 * A text field with an error line and a character counter under it. Text changes and focus
 * changes of the field are handed to one listener.
 */
public class CustomEditTextWithError extends FrameLayout {

    /**
     * The three text methods take the same arguments as TextWatcher's. There are no defaults, so
     * an implementer supplies all four.
     */
    public interface CustomEditTextWithErrorListeners {
        void setOnFocusChangeListener(View view, boolean hasFocus);

        void beforeTextChange(CharSequence s, int start, int count, int after);

        void onTextChange(CharSequence s, int start, int before, int count);

        void afterTextChange(Editable s);
    }

    private final LayoutCustomEditTextBinding binding;

    public CustomEditTextWithError(Context context) {
        this(context, null);
    }

    public CustomEditTextWithError(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the inflated layout as this FrameLayout's child.
        binding = LayoutCustomEditTextBinding.inflate(LayoutInflater.from(context), this, true);
        // The error line starts hidden until setError gets a non-empty message.
        binding.textError.setVisibility(GONE);
        if (attrs != null) {
            // The field's hint comes from app:BEKey, as on CustomEditText.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText);
            String key = ta.getString(R.styleable.CustomEditText_BEKey);
            // The TypedArray is recycled right after the read, as obtainStyledAttributes requires.
            ta.recycle();
            if (!TextUtils.isEmpty(key)) {
                // A missing or empty key leaves the layout's own hint and content description.
                binding.editText.setHint(LanguageManager.INSTANCE.resolveText(key));
                binding.editText.setContentDescription(LanguageManager.INSTANCE.resolveAccessibilityId(key));
            }
        }
    }

    public CustomEditText getEditText() {
        return binding.editText;
    }

    public String getText() {
        // getText builds a new String from the field's current text on each call.
        return String.valueOf(binding.editText.getText());
    }

    public void setText(String text) {
        binding.editText.setText(text);
    }

    /**
     * Shows the message under the field; null or empty hides the error line.
     */
    public void setError(@Nullable String error) {
        binding.textError.setText(error);
        // Trace: "Too short" shows the line; null or "" hides it, and the text is set either way.
        binding.textError.setVisibility(TextUtils.isEmpty(error) ? GONE : VISIBLE);
    }

    public void setTextCounter(String counter) {
        binding.tvHandleCounter.setText(counter);
    }

    /**
     * Each call adds another TextWatcher but replaces the focus listener. After two calls, both
     * listeners get text events, but only the second gets focus changes.
     */
    public void setOnTextChangeListener(CustomEditTextWithErrorListeners listener) {
        binding.editText.setOnFocusChangeListener(listener::setOnFocusChangeListener);
        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                listener.beforeTextChange(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                listener.onTextChange(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.afterTextChange(s);
            }
        });
    }
}
