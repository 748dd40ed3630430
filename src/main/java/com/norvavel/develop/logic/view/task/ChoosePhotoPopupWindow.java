/*
 * Shows a bottom popup that lets the user take a camera photo or pick one from the gallery, then
 * turns the chosen image into a downscaled, recompressed JPEG in the app cache. Taking a photo
 * first asks for CAMERA permission, builds a target file and stores its Uri in mUri before it
 * launches the camera. The host activity must pass its onActivityResult arguments to this class's
 * onActivityResult, which picks mUri or the returned gallery Uri by request code and returns an
 * Observable of the saved file path.
 */
package com.norvavel.develop.logic.view.task;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.base.BaseActivity;
import com.norvavel.develop.logic.databinding.PopupChoosePhotoBinding;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class ChoosePhotoPopupWindow extends PopupWindow {

    /**
     * These request codes let onActivityResult tell a gallery pick from a camera capture.
     */
    private static final int REQUEST_PICK_IMAGE_CODE = 202;
    private static final int REQUEST_TAKE_PHOTO_CODE = 201;
    private BaseActivity mActivity;
    /**
     * Set when the camera is launched and read back when its result arrives; the camera writes the
     * photo to this Uri instead of returning it in the Intent.
     */
    private Uri mUri;
    private RxPermissions mRxPermissions;

    public ChoosePhotoPopupWindow(BaseActivity activity) {
        mActivity = activity;
        mRxPermissions = new RxPermissions(mActivity);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        PopupChoosePhotoBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.popup_choose_photo, null, false);
        setContentView(binding.getRoot());
        setBackgroundDrawable(new BitmapDrawable());

        binding.setClick(v -> {
            // The popup is dismissed before either action runs, whichever view was tapped.
            dismiss();
            int id = v.getId();
            if (id == R.id.btn_take_photo) {
                mRxPermissions.request(Manifest.permission.CAMERA)
                        .subscribe(granted -> {
                            if (granted) {
                                String filePath = PathUtils.getExternalAppCachePath() + File.separator + "images" + File.separator;
                                String filename = UUID.randomUUID().toString();
                                File file = new File(filePath, filename + ".jpg");
                                // The images directory is created on first use.
                                if (!file.getParentFile().exists()) {
                                    file.getParentFile().mkdirs();
                                }

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    mUri = FileProvider.getUriForFile(activity, "com.norvavel.develop.architecture.utilcode.provider", file);
                                } else {
                                    mUri = Uri.fromFile(file);
                                }

                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
                                mActivity.startActivityForResult(intent, REQUEST_TAKE_PHOTO_CODE);
                            }
                        });
            } else if (id == R.id.btn_album_select) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                mActivity.startActivityForResult(intent, REQUEST_PICK_IMAGE_CODE);
            }
        });
    }

    public void show() {
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Only RESULT_OK is handled; a cancelled result, a pick without an Intent, or any other
     * request code returns an empty Observable.
     */
    public Observable<String> onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_PICK_IMAGE_CODE) {
                if (data != null) {
                    Uri uri = data.getData();
                    return saveImage(uri);
                }
            } else if (requestCode == REQUEST_TAKE_PHOTO_CODE) {

                return saveImage(mUri);
            }
        }

        return Observable.empty();
    }

    /**
     * 压缩并保存图片
     *
     * @param uri 图片地址
     * @return 保存的地址
     */
    private Observable<String> saveImage(Uri uri) {
        // Runs on the subscriber's thread when subscribed; an IOException from reading the Uri
        // reaches the subscriber as onError, because Observable.create forwards exceptions thrown
        // by its body.
        return Observable.create(emitter -> {

            // Each save gets a new random name under uploadImage, apart from the camera's images
            // directory, so the camera file is never overwritten.
            String filePath = PathUtils.getExternalAppCachePath() + File.separator + "uploadImage" + File.separator;

            String filename = UUID.randomUUID().toString() + ".jpg";

            File file = new File(filePath, filename);

            boolean isSave = ImageUtils.save(getBitmapFromUri(uri), file, Bitmap.CompressFormat.JPEG);

            if (isSave) {
                emitter.onNext(file.getAbsolutePath());
            } else {
                emitter.onError(new Throwable(mActivity.getString(R.string.save_image_failed)));
            }
            emitter.onComplete();
        });
    }

    /**
     * 根据路径，压缩图片
     *
     * @param uri 图片地址
     */
    private Bitmap getBitmapFromUri(Uri uri) throws IOException {
        Bitmap bitmap = null;
        InputStream input = mActivity.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.RGB_565;//optional
        // With inJustDecodeBounds only the dimensions are read and no bitmap is built; outWidth
        // and outHeight stay -1 when the stream can't be decoded.
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        // This pass consumes the stream, so it is opened again below for the real decode.
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        if (originalWidth == -1 || originalHeight == -1) {
            return null;
        }
        float maxHeight = 800f;//这里设置高度为800f
        float maxWidth = 480f;//这里设置宽度为480f
        int sampleSize = 1;//sampleSize=1表示不缩放
        // The scale is taken from the longer side. For 2000x1000, 2000/480 gives 4. For 1000x3000,
        // 3000/800 gives 3. A square image is scaled by its width: 2000x2000 gives 4.
        if (originalWidth >= originalHeight && originalWidth > maxWidth) {
            //如果宽度大的话根据宽度固定大小缩放
            sampleSize = (int) (originalWidth / maxWidth);
        } else if (originalWidth < originalHeight && originalHeight > maxHeight) {
            //如果高度高的话根据高度固定大小缩放
            sampleSize = (int) (originalHeight / maxHeight);
        }
        if (sampleSize <= 0) {
            sampleSize = 1;
        }
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // BitmapFactory rounds inSampleSize down to a power of two, so a value of 3 decodes at
        // half width and half height.
        bitmapOptions.inSampleSize = sampleSize;//设置缩放比例
        bitmapOptions.inDither = true;//optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;//optional
        input = mActivity.getContentResolver().openInputStream(uri);
        bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        // compressByQuality lowers JPEG quality to aim at 100 000 bytes or less, and the bytes are
        // decoded back into a Bitmap for ImageUtils.save to write.
        bitmap = ImageUtils.bytes2Bitmap(ImageUtils.compressByQuality(bitmap, 100 * 1000L));
        return bitmap;
    }
}
