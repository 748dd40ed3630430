/*
 * Exercises TakeTaskPhotoActivity for task t4 as the receiver. The screen is built from the intent
 * its own start method fires, and the photo RecyclerView is measured and laid out by hand so view
 * holders exist. Camera and gallery results are fed back through Robolectric shadows. Kept photos
 * live in mGlobalData between openings, so the second open in the first test sees what the first
 * one saved. The helpers read mActivity and mList, so open must run before click, choose or
 * waitForCount.
 */
package com.norvavel.develop.logic.view.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvavel.develop.TestEnv;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.view.task.adapter.TakePhotoAdapter;
import com.norvavel.develop.stubserver.PlatformServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * A receiver adds photos to a task from the camera and the gallery, deletes one, keeps
 * them for later and uploads them.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeTaskPhotoActivityTest {
    private static final String TASK_ID = "t4";
    private static PlatformServer sServer;
    private Activity mLogin;
    private TakeTaskPhotoActivity mActivity;
    private RecyclerView mList;

    @BeforeClass
    public static void startServer() {
        sServer = TestEnv.server();
    }

    @Before
    public void loginAsReceiver() throws Exception {
        // FileProvider keeps the roots of its first use; each test has other storage folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so reflection opens it. Clearing it before each test makes
        // FileProvider build its roots again from the storage folder this test sees.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Granted before login so the camera choice in addDeleteKeepAndUpload can start its
        // capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        mLogin = TestEnv.login("receiver", "123456");
        // Drains the activity that login started, so the next started activity read in open is the
        // photo screen.
        shadowOf(mLogin).getNextStartedActivity();
    }

    private void open() {
        TakeTaskPhotoActivity.start(mLogin, "RW0004", "病人陪检", TASK_ID);
        // The intent is read back and built into a real activity, so its extras are the ones the
        // app itself set.
        Intent intent = shadowOf(mLogin).getNextStartedActivity();
        mActivity = Robolectric.buildActivity(TakeTaskPhotoActivity.class, intent).setup().get();
        mList = mActivity.findViewById(R.id.rv_photo);
        // After setup the list has no size, so layOut is needed before any view holder can be
        // found.
        layOut();
    }

    private void layOut() {
        // Runs queued main-thread work first so adapter changes are in place, then gives the list
        // a fixed 480 by 800 size so its rows get view holders.
        shadowOf(Looper.getMainLooper()).idle();
        mList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        mList.layout(0, 0, 480, 800);
    }

    private void click(int position, int viewId) {
        // Throws a NullPointerException if the position has no laid-out holder. The layOut
        // afterwards makes the click's effect visible to the next lookup.
        mList.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        layOut();
    }

    /**
     * Taps the "add" tile and then the popup's button; answers the started camera or gallery.
     */
    private Intent choose(int buttonId) {
        // Position 0 is the add tile; the list starts with only that tile.
        click(0, R.id.iv_add_photo);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivityForResult returns null if the button started nothing, so this line
        // would throw then.
        return shadowOf(mActivity).getNextStartedActivityForResult().intent;
    }

    private void waitForCount(int count) {
        // The adapter may be filled after background work, so this polls until the count is
        // reached and then lays out the new tiles.
        TestEnv.waitFor(count + " tiles", () -> mList.getAdapter().getItemCount() == count);
        layOut();
    }

    private static void writeImage(File file, int width, int height) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank ARGB bitmap compressed as JPEG at quality 90 gives a real image file of the
            // given pixel size.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void addDeleteKeepAndUpload() throws Exception {
        open();
        assertEquals(1, mList.getAdapter().getItemCount());

        Intent camera = choose(R.id.btn_take_photo);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes into the file behind the FileProvider address it was given.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The FileProvider path starts with /external/. The rest is the file's place under
        // external storage, where a 600 by 1000 picture is written before the result arrives.
        writeImage(new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length())), 600, 1000);
        shadowOf(mActivity).receiveResult(camera, Activity.RESULT_OK, null);
        waitForCount(2);

        Intent gallery = choose(R.id.btn_album_select);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File picked = File.createTempFile("picked", ".jpg");
        writeImage(picked, 2000, 2000);
        // The picked file comes back as a file URI in the result's data, the way a gallery would
        // return it.
        shadowOf(mActivity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitForCount(3);
        // A large square picture is kept at a quarter of its width.
        BitmapFactory.Options kept = new BitmapFactory.Options();
        kept.inJustDecodeBounds = true;
        // Tile 2 is the gallery picture (tile 0 is add, tile 1 is the camera shot).
        // inJustDecodeBounds reads its size without decoding pixels: 2000 / 4 = 500.
        BitmapFactory.decodeFile(((TakePhotoAdapter) mList.getAdapter()).getData().get(2).getLocalPath(), kept);
        assertEquals(500, kept.outWidth);

        // A second tap on delete while the row is being removed deletes nothing more.
        View delete = mList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_delete_photo);
        delete.performClick();
        delete.performClick();
        layOut();
        // Three tiles less one deleted leaves two: the add tile and one photo.
        assertEquals(2, mList.getAdapter().getItemCount());
        // Save-temp closes the screen and leaves the remaining photo in mGlobalData under task t4.
        mActivity.findViewById(R.id.btn_save_temp).performClick();
        assertTrue(mActivity.isFinishing());
        assertEquals(2, mActivity.mGlobalData.getPhotoList(TASK_ID).size());

        open();
        assertEquals(2, mList.getAdapter().getItemCount());
        // Counted before the upload so the check does not depend on how many pictures the server
        // already holds for t4.
        int picsBefore = sServer.task(TASK_ID).pics.size();
        mActivity.findViewById(R.id.btn_upload).performClick();
        TestEnv.waitFor("the upload", () -> mActivity.getString(R.string.upload_success).equals(TestEnv.latestToast()));
        assertEquals(picsBefore + 1, sServer.task(TASK_ID).pics.size());
        String url = sServer.task(TASK_ID).pics.get(picsBefore);
        // A picture URL is baseUrl, then files/, then the key. That key is looked up in the
        // server's file map and must hold some bytes.
        assertTrue(sServer.files.get(url.substring(sServer.baseUrl().length() + "files/".length())).length > 0);
        assertEquals(1, mActivity.mGlobalData.getPhotoList(TASK_ID).size());
        assertEquals(picsBefore + 2, mList.getAdapter().getItemCount());
    }

    @Test
    public void nothingToAddOrUploadChangesNothing() throws Exception {
        open();
        // The request count is taken so the check can show that the empty upload sent nothing.
        int requests = sServer.requests.size();
        mActivity.findViewById(R.id.btn_upload).performClick();
        assertEquals(mActivity.getString(R.string.please_add_photo), TestEnv.latestToast());
        assertEquals(requests, sServer.requests.size());

        // A cancelled pick and an OK pick with no data must both leave the tile count at one,
        // which is checked at the end.
        shadowOf(mActivity).receiveResult(choose(R.id.btn_album_select), Activity.RESULT_CANCELED, null);
        shadowOf(mActivity).receiveResult(choose(R.id.btn_album_select), Activity.RESULT_OK, null);
        // Robolectric's decoder takes any bytes for an image unless told otherwise.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File text = File.createTempFile("notes", ".txt");
        Files.write(text.toPath(), "no image".getBytes());
        shadowOf(mActivity).receiveResult(choose(R.id.btn_album_select), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(text)));
        // The text file cannot be decoded, so the activity shows the save-failure toast and adds
        // no tile.
        TestEnv.waitFor("the refusal", () -> mActivity.getString(R.string.save_image_failed).equals(TestEnv.latestToast()));
        assertEquals(1, mList.getAdapter().getItemCount());
    }
}
