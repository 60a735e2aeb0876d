/*
 * Lets the user type a search term and returns it to the activity that started this one. The
 * launching intent supplies tab_position, which is echoed back unchanged next to the trimmed text,
 * so the caller can apply the search to the same tab. Both the search button and the keyboard's
 * search action finish with result code 4020, and the back image finishes without setting a
 * result.
 */
package com.welrobex.yixiao.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrobex.yixiao.R;
import com.welrobex.yixiao.databinding.ActivityOrderSearchBinding;

public class OrderSearchActivity extends AppCompatActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Read from the intent and returned untouched in the result.
     */
    private int tabPosition = 0;
    private ActivityOrderSearchBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOrderSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setComponentView();
    }

    private void setComponentView() {
        //获取传递数据
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The intent must carry extras or this line throws. getInt gives 0 when the key is absent.
        tabPosition = bundle.getInt("tab_position");

        binding.backImage.setOnClickListener(this);
        binding.searchButton.setOnClickListener(this);

        // The field is made focusable and given focus before showSoftInput, which only acts on a
        // view that has focus.
        binding.searchEditText.setFocusable(true);
        binding.searchEditText.setFocusableInTouchMode(true);
        binding.searchEditText.requestFocus();
        binding.searchEditText.setOnEditorActionListener(this);
        //设置获取焦点，并弹出键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(binding.searchEditText, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImage:
                finish();
                break;
            case R.id.searchButton:
                // This path does not check for an empty term, so an empty string can be returned,
                // unlike the keyboard path below.
                String content = binding.searchEditText.getText().toString().trim();

                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before finishing so it does not stay open over the
                // caller.
                imm.hideSoftInputFromWindow(binding.searchEditText.getWindowToken(), 0);

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("tab_position", tabPosition);

                bundle.putString("content", content);
                intent.putExtras(bundle);
                // The caller must check for 4020 in its result handling to read content and
                // tab_position.
                setResult(4020, intent);
                finish();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other editor actions are ignored, and so is a search on empty or whitespace-only text.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String content = v.getText().toString().trim();
            if (!content.isEmpty()) {
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(binding.searchEditText.getWindowToken(), 0);

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("tab_position", tabPosition);
                bundle.putString("content", content);
                intent.putExtras(bundle);
                setResult(4020, intent);
                finish();
            }
        }
        // Returning false leaves the editor's default handling of the action in place, even after
        // a search has been sent.
        return false;
    }
}
