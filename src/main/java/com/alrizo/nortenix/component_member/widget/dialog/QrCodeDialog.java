/*
 * Shows a QR code in a centered, cancelable dialog with a close image. showQrCode encodes text
 * into a bitmap through an RxJava Observable composed with JsonRx.ioToMainTransformer, and the
 * shared bitmapConsumer puts the result into the image view. Encoding and showing are separate
 * calls, so show may come before or after showQrCode.
 */
package com.alrizo.nortenix.component_member.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import app.cache.net.JsonRx;

import com.nortenix.baselibrary.util.DensityUtil;
import com.alrizo.nortenix.component_member.R;

import ui.dialog.CommonDialog;

public class QrCodeDialog {

    private final CommonDialog dialog;
    private ImageView qrImg;
    /**
     * Created once in initViews and reused by every showQrCode call, so each new code replaces the
     * previous image.
     */
    private Consumer<Bitmap> bitmapConsumer;

    public QrCodeDialog(Context activity) {
        CommonDialog.Builder builder = new CommonDialog.Builder(activity, R.layout.member_dialog_qr_code);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        builder.setGravity(Gravity.CENTER);
        builder.setAlphaAnimation();
        dialog = builder.build();
        initViews();
    }

    private void initViews() {
        qrImg = (ImageView) dialog.findView(R.id.qr_code_img);
        dialog.findView(R.id.qr_code_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        bitmapConsumer = new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap bitmap) {
                // A null bitmap leaves the image view unchanged, keeping any code shown before.
                if (bitmap != null) {
                    qrImg.setImageBitmap(bitmap);
                }
            }
        };
    }

    public void showQrCode(String content) {
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> subscriber) {
                // Encoding runs when the Observable is subscribed, on whatever scheduler the
                // transformer applies. The size is 150 dp in pixels, so a screen with density 3
                // gives 450 px.
                subscriber.onNext(cn.bingoogolapple.qrcode.zxing.QRCodeEncoder.syncEncodeQRCode(content, DensityUtil.dp2px(150.0F)));
            }
        }).compose(JsonRx.<Bitmap>ioToMainTransformer())
                .subscribe(bitmapConsumer);
    }

    public void show() {
        dialog.show();
    }
}
