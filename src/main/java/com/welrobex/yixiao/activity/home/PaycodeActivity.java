/*
 * Draws the payment code passed in the launching intent as a QR image. setComponentView reads the
 * code and encodes it with ZXing into a square bit matrix. It turns each module into a black or
 * white pixel and sets the resulting bitmap on the image view. The back button finishes the
 * activity.
 */
package com.welrobex.yixiao.activity.home;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.gyf.immersionbar.ImmersionBar;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.databinding.ActivityPaycodeBinding;
import com.welrobex.yixiao.util.DisplayUtil;

/**
 * 付款码：把首页传来的 code 画成二维码
 */
public class PaycodeActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityPaycodeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityPaycodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_theme)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.color_navigation_bar)
                .fitsSystemWindows(true)
                .init();

        setComponentView();
    }

    private void setComponentView() {
        // HomeFragment passes the code from /user/getPayCode as the "code" extra.
        String code = getIntent().getExtras().getString("code");

        binding.backImage.setOnClickListener(this);
        binding.iconTitle.setText("付款码");

        // Converting 220dp to pixels keeps the code the same physical size on every screen
        // density.
        int size = DisplayUtil.dip2px(this, 220);
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(code, BarcodeFormat.QR_CODE, size, size);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // Pixels are stored row by row, so with width 3 the point x=1, y=2 lands at index
            // 2*3+1=7.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // A set bit is a dark module and becomes black, and every other bit becomes
                    // white, giving an opaque image.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            binding.paycode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // If encoding fails, the image view is left without a bitmap and only the stack trace
            // is logged.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backImage) {
            finish();
        }
    }
}
