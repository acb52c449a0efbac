/*
 * Implements the bottom sheet shown when an image is long-pressed, offering save, share, QR
 * decoding and, for sticker images, collect and send-to-friend actions. The constructor builds the
 * views and wires save, share and cancel. A caller may call setShareInfo, then must call
 * showImage, which records imageUrl, checks the sticker's collection state and shows the dialog.
 * showImage also downloads the image with Glide on an io thread. Back on the main thread, onNext
 * stores imageFile and updateDecodeVisibility runs decodeQr, showing the decode row only when a QR
 * code is found. Tapping that row hands the result to handleQrResult, which opens either the group
 * join screen or a web view.
 */
package com.pelbenor.forum.wedgit.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import permissions.PermissionCallback;
import permissions.Permissions;

import com.pelbenor.forum.R;
import com.pelbenor.forum.activity.Chat.JoinGroupConfirmActivity;
import com.pelbenor.forum.util.JumpUtils;
import com.pelbenor.forum.webviewlibrary.SystemWebviewActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.webview.ShareEntity;
import com.qianfanyun.base.util.ForwardUtils;
import com.qianfanyun.base.util.ImageSaveUtils;
import com.qianfanyun.base.util.PermissionSettingUtils;
import com.qianfanyun.base.util.ShareHelper;
import com.qianfanyun.base.wedgit.dialog.permission.StoragePermissionDialog;
import com.qianfanyun.base.wedgit.expression.entity.EveryBigSmileExpression;
import com.qianfanyun.base.wedgit.expression.entity.ExpressionCollectionState;
import com.wangjing.utilslibrary.ActivityStackManager;
import com.wangjing.utilslibrary.LogUtils;
import com.wangjing.utilslibrary.ScreenUtils;
import com.wangjing.utilslibrary.StringUtils;
import com.wangjing.utilslibrary.UrlUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import api.ExpressionApi;

import callback.BaseCallback;

import dialogs.ProgressDialogUtils;

import imagesize.ImageSize;
import imagesize.ImageSizeUtils;

import io.reactivex.BackpressureStrategy;

import java.io.File;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import listener.NoDoubleClickListener;

import network.RetrofitManager;

import qrcode.QrCodeDecoder;

import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import retrofit2.Call;

import com.google.zxing.client.result.ResultParser;

import io.reactivex.schedulers.Schedulers;

import settings.AppSettings;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class ImageLongClickDialog extends Dialog {


    /**
     * Read once when the class loads, from the public DCIM directory.
     */
    public static final String DCIM_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
    public static final int REQUEST_CODE_SAVE = 110;
    public static final int REQUEST_CODE_SHARE = 111;
    public static final int REQUEST_CODE_DECODE = 112;

    /**
     * Bound in initViews; the save, share and cancel listeners are attached there, while decode,
     * send-to-friend and add-to-expression listeners are attached later by updateDecodeVisibility
     * and showImage.
     */
    public TextView saveView, shareView, decodeView, cancelView, sendToFriendView, addExpressionView;
    public View divider;
    public LinearLayout expressionLayout;
    public Context context;
    /**
     * Set by showImage; the save and share listeners read it at click time, so showImage must run
     * before either is tapped.
     */
    public String imageUrl;
    /**
     * Null until the background download in showImage delivers the cached file;
     * updateDecodeVisibility reads its path.
     */
    public File imageFile;
    public ProgressDialog progressDialog;

    /**
     * Holds the result of the last decodeQr call; the decode row is shown only while it is
     * non-null.
     */
    public Result qrResult;
    public Bitmap bitmap;
    /**
     * Share defaults handed to ShareHelper; setShareInfo overwrites them only with non-empty
     * values.
     */
    public String shareId = "0";
    public String shareTitle = "分享图片";
    public int shareType = 2;
    /**
     * Created on the first share tap and reused afterwards, so share info changed after that tap
     * does not reach it.
     */
    public ShareHelper shareHelper;


    public ImageLongClickDialog(@NonNull Context context) {
        // Delegates to the themed constructor using the quick_option_dialog style.
        this(context, R.style.quick_option_dialog);

    }

    public ImageLongClickDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // Stored before initViews because every listener built there captures context.
        this.context = context;
        initViews();
    }

    public final void initViews() {
        // Must come before the findViewById calls, which look up views inside this layout.
        setContentView(R.layout.long_click_dialog);
        saveView = findViewById(R.id.tv_save);
        shareView = findViewById(R.id.tv_share);
        divider = findViewById(R.id.divier);
        decodeView = findViewById(R.id.tv_decode);
        cancelView = findViewById(R.id.tv_cancel);
        sendToFriendView = findViewById(R.id.tv_send_to_friend);
        addExpressionView = findViewById(R.id.tv_add_to_expression);
        expressionLayout = findViewById(R.id.ll_expression);

        setCanceledOnTouchOutside(true);
        setCancelable(true);
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes first; the progress dialog is then created on the top activity,
                // so it does not depend on this dialog staying open.
                dismiss();
                // With storage permission already granted, the image is saved at once; otherwise
                // an explanation dialog is shown, and its confirm button starts the runtime
                // request.
                if (Permissions.isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showSavingProgress();
                    ImageSaveUtils.saveImage(imageUrl, new ImageSaveUtils.SaveCallback() {
                        @Override
                        public void onSuccess(String file) {
                            Toast.makeText(context, "图片保存成功", Toast.LENGTH_SHORT).show();
                            dismissProgress();
                        }

                        @Override
                        public void onError(String msg) {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            dismissProgress();
                        }

                    });
                } else {
                    StoragePermissionDialog storagePermissionDialog = new StoragePermissionDialog(context);
                    storagePermissionDialog.show();
                    storagePermissionDialog.getCancelView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            storagePermissionDialog.dismiss();
                        }
                    });
                    storagePermissionDialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            storagePermissionDialog.dismiss();
                            // The request runs against the top activity from ActivityStackManager,
                            // because this dialog's own context may not be an Activity.
                            Permissions.with(ActivityStackManager.getTopActivity()).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new PermissionCallback() {
                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    // never is true when the user chose not to be asked again, so
                                    // the app settings screen is opened instead of just showing a
                                    // toast.
                                    if (never) {
                                        PermissionSettingUtils.openSettings(context, 1);
                                    } else {
                                        Toast.makeText(getContext(), "没有权限将无法进行下一步操作", Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void onGranted(List<String> permissions, boolean allPermissionsGranted) {
                                    // Saving runs only when every requested permission was
                                    // granted; a partial grant gets the same toast as a denial.
                                    if (allPermissionsGranted) {
                                        showSavingProgress();
                                        ImageSaveUtils.saveImage(imageUrl, new ImageSaveUtils.SaveCallback() {
                                            @Override
                                            public void onSuccess(String file) {
                                                Toast.makeText(context, "图片保存成功", Toast.LENGTH_SHORT).show();
                                                dismissProgress();
                                            }

                                            @Override
                                            public void onError(String msg) {
                                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                                dismissProgress();
                                            }
                                        });
                                    } else {
                                        Toast.makeText(getContext(), "没有权限将无法进行下一步操作", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                        }
                    });
                }

            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareHelper == null) {
                    shareHelper = new ShareHelper(context, shareId, shareTitle, imageUrl, "", imageUrl, shareType, 2, null, null);
                }
                // A URL containing "base64" always goes to shareImage; otherwise only URLs
                // containing "gif" go to shareGif. For example, "x.gif" uses shareGif, while
                // "data:image/gif;base64,..." uses shareImage.
                if (imageUrl.contains("base64") || !imageUrl.contains("gif")) {
                    shareHelper.shareImage();
                } else {
                    shareHelper.shareGif();
                }
                dismiss();
            }
        });

        // Makes the sheet span the full screen width, with wrap-content height, and pins it to the
        // bottom edge.
        getWindow().setLayout(ScreenUtils.getScreenWidth(getContext()), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void show() {
        // The dialog is shown only when context is an Activity that is not finishing; with any
        // other context, show does nothing and no error is raised.
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (activity != null && !activity.isFinishing()) {
            super.show();
        }
    }


    /**
     * Builds a buffer sized for YUV420 semi-planar data (width*height*3/2 bytes) and fills only
     * the first width*height bytes with luma; the remaining bytes stay zero.
     */
    public byte[] toYuv420(Bitmap src) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];

        src.getPixels(pixels, 0, width, 0, 0, width, height);

        // For a 4x2 bitmap this gives 12 bytes, of which bytes 0 to 7 receive Y values.
        byte[] pYuv420sp = new byte[width * height * 3 / 2];

        // 只填充亮度(Y)分量
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int RGB = pixels[i * width + j];

                // R is taken from bits 0-7 and B from bits 16-23 of each pixel int.
                int R = (RGB & 0xff);
                int G = ((RGB >> 8) & 0xff);
                int B = ((RGB >> 16) & 0xff);

                // Integer luma formula. A white pixel (255,255,255) gives ((220*255+128)>>8)+16 =
                // 219+16 = 235.
                int Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                int U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                int V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;

                // Clamps the value to 16..255 before it is narrowed to a byte.
                Y = Math.max(16, Math.min(Y, 255));
                U = Math.max(16, Math.min(U, 255));
                V = Math.max(16, Math.min(V, 255));

                pYuv420sp[i * width + j] = (byte) (Y);
            }
        }
        return pYuv420sp;
    }


    /**
     * Returns null for an empty path or a file that can't be decoded.
     */
    public Result decodeQr(String path) {
        if (StringUtils.isEmpty(path)) {
            return null;
        }
        // 解码的参数
        Hashtable<DecodeHintType, String> hints = new Hashtable<>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8"); // 设置二维码内容的编码

        // 解码图片
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        // inJustDecodeBounds is false, so the full bitmap is decoded; an unreadable file yields
        // null and the method returns null.
        Bitmap tmpBitmap = BitmapFactory.decodeFile(path, options);
        if (tmpBitmap == null) {
            return null;
        }
        // 任一边小于 1080 时按较短边放大
        float scale = 1.0f;
        // If either side is under 1080 px, the scale is 1080 divided by the shorter side, which
        // always enlarges the image. For example, 540x720 gives scale 2.0 and becomes 1080x1440,
        // while 1200x1500 keeps scale 1.0.
        if (tmpBitmap.getWidth() != 0 && tmpBitmap.getHeight() != 0) {
            if (tmpBitmap.getWidth() < 1080 || tmpBitmap.getHeight() < 1080) {
                if (tmpBitmap.getWidth() < tmpBitmap.getHeight()) {
                    scale = 1080f / tmpBitmap.getWidth();
                } else {
                    scale = 1080f / tmpBitmap.getHeight();
                }
            }
        }
        tmpBitmap = scaleBitmap(tmpBitmap, scale);
        // Returns whatever QrCodeDecoder finds, which may itself be null when no code is present.
        return tmpBitmap != null ? QrCodeDecoder.decode(tmpBitmap) : null;
    }


    /**
     * Scales both axes by ratio through a Matrix, with filtering enabled; a 100x50 bitmap with
     * ratio 2 becomes 200x100.
     */
    public static Bitmap scaleBitmap(Bitmap origin, float ratio) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }


    /**
     * Reads the outWidth and outHeight already filled into options. When either side exceeds the
     * request, it returns the shorter side divided by its matching requested size, rounded. For
     * example, 4000x3000 with a 1000x1000 request returns round(3000/1000) = 3; a bitmap within
     * bounds returns 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                reqHeight = Math.round((float) height / (float) reqHeight);
            } else {
                reqHeight = Math.round((float) width / (float) reqWidth);
            }

            return reqHeight;
        } else {
            return 1;
        }
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }


    public final void handleQrResult(Result result) {
        Bundle bundle = new Bundle();
        // ResultParser turns the raw decode into display text; that text becomes the "url" extra
        // for the web view branch.
        String qrText = ResultParser.parseResult(result).toString();
        bundle.putString("url", qrText);
        // Only text containing the app's base URL followed by "/wap/group/index?gid" opens the
        // group join screen; any other text opens in the in-app web view.
        if (qrText.contains(AppSettings.getInstance().getBaseUrl() + "/wap/group/index?gid")) {
            // Stays 0 when the gid parameter is missing or not numeric; for example,
            // "...index?gid=42" yields 42.
            int gid = 0;
            Map<String, String> dataMap = UrlUtils.Companion.getUrlParams(qrText);
            Set<String> keys = dataMap.keySet();
            for (String key : keys) {
                if (key.equals("gid")) {
                    String value = dataMap.get(key);
                    try {
                        gid = Integer.parseInt(value);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
            Intent intent = new Intent(context, JoinGroupConfirmActivity.class);
            intent.putExtra("gid", gid);
            context.startActivity(intent);
        } else {
            JumpUtils.jumpTo(context, SystemWebviewActivity.class, bundle, false);
        }
    }


    public final void updateDecodeVisibility() {
        // Decodes synchronously on the calling thread; imageFile must already be set, which onNext
        // guarantees before calling this method.
        qrResult = decodeQr(imageFile.getPath());
        if (qrResult != null) {
            decodeView.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
            decodeView.setVisibility(View.GONE);
        }
        // The listener reads qrResult at click time, so it always acts on the latest decode.
        decodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleQrResult(qrResult);
                ImageLongClickDialog.this.dismiss();
            }
        });
    }

    public void setShareInfo(String shareId, String shareTitle, int shareType) {
        // Empty id or title keeps the current values, but shareType is always replaced. This only
        // affects sharing if it runs before the first share tap creates shareHelper.
        if (!TextUtils.isEmpty(shareId)) {
            this.shareId = shareId;
        }
        if (!TextUtils.isEmpty(shareTitle)) {
            this.shareTitle = shareTitle;
        }
        this.shareType = shareType;
    }

    public void showImage(String imgUrl) {
        imageUrl = imgUrl;
        // Only URLs containing "bigface" query the collection state and wire the collect and
        // send-to-friend actions; all other images keep the expression row hidden.
        if (imageUrl.contains("bigface")) {
            RetrofitManager.getInstance().create(ExpressionApi.class)
                    .getCollectionState(imageUrl)
                    .enqueue(new BaseCallback<BaseEntity<ExpressionCollectionState>>() {
                        @Override
                        public void onSuc(BaseEntity<ExpressionCollectionState> data) {
                            if (data.getData() != null) {
                                // Status 0 shows the expression row. A missing body or a failed
                                // request leaves its visibility unchanged.
                                if (data.getData().getStatus() == 0) {
                                    expressionLayout.setVisibility(View.VISIBLE);
                                } else {
                                    expressionLayout.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void onFail(Call<BaseEntity<ExpressionCollectionState>> call, Throwable t, int errorType) {

                        }

                        @Override
                        public void onAfter() {

                        }

                        @Override
                        public void onOtherRet(BaseEntity<ExpressionCollectionState> obj, int code) {

                        }
                    });
            // NoDoubleClickListener guards the collect request against rapid repeated taps.
            addExpressionView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    collectExpression(imageUrl);
                }
            });
            sendToFriendView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the image URL and two numeric fields are filled in; every text field of
                    // the forwarded entity is empty.
                    ShareEntity shareEntity = new ShareEntity(
                            "",
                            "",
                            "",
                            "",
                            imageUrl,
                            0,
                            2,
                            ""
                    );
                    ForwardUtils.forwardToChat(context, shareEntity);
                    dismiss();
                }
            });
        } else {
            expressionLayout.setVisibility(View.GONE);
        }
        // The sheet appears before the download finishes, so the decode row starts in its layout
        // default until updateDecodeVisibility runs.
        show();
        Flowable.create(new FlowableOnSubscribe<File>() {
            @Override
            public void subscribe(FlowableEmitter<File> emitter) throws Exception {
                try {
                    // Blocks the io thread until Glide returns the original-size file from its
                    // download cache.
                    File imgFile = Glide.with(ActivityStackManager.getTopActivity())
                            .downloadOnly()
                            .load(imageUrl)
                            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                    emitter.onNext(imgFile);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    emitter.onComplete();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    emitter.onComplete();
                }

            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<File>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onSubscribe(Subscription s) {
                // Requests an effectively unlimited number of items; at most one file is emitted.
                s.request(Integer.MAX_VALUE);
            }

            @Override
            public void onNext(File file) {
                imageFile = file;
                // The measured size is only logged here.
                ImageSize imageSize = ImageSizeUtils.getImageSize(imageFile.getAbsolutePath());
                LogUtils.d("imageSize--width" + imageSize.width);
                LogUtils.d("imageSize--height" + imageSize.height);
                updateDecodeVisibility();
            }
        });
    }

    public void showSavingProgress() {
        // A new progress dialog is created on the top activity for each save and replaces the
        // field, so dismissProgress closes only the latest one.
        progressDialog = ProgressDialogUtils.create(ActivityStackManager.getTopActivity());
        progressDialog.setMessage("保存中...");
        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public final void collectExpression(String imgUrl) {
        // Sends the collect request; success shows a toast, while failures and other return codes
        // are ignored.
        RetrofitManager.getInstance().create(ExpressionApi.class)
                .collectExpression(imgUrl)
                .enqueue(new BaseCallback<BaseEntity<EveryBigSmileExpression>>() {
                    @Override
                    public void onSuc(BaseEntity<EveryBigSmileExpression> data) {
                        Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFail(Call<BaseEntity<EveryBigSmileExpression>> call, Throwable t, int errorType) {

                    }

                    @Override
                    public void onAfter() {

                    }

                    @Override
                    public void onOtherRet(BaseEntity<EveryBigSmileExpression> obj, int code) {

                    }
                });
    }

}
