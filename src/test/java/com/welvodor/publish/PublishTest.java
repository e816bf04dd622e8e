/*
 * Runs the publish flow under Robolectric: post button popup, camera or album, PublishActivity,
 * send, then the feed's reload. It compares the photo bytes the server hands back with the files
 * written on the device. FakeMedia answers the "media" content authority: it serves the album's
 * (path, folder) rows and hands out content uris for camera files. phone() runs before each test:
 * it clears the album rows, registers the provider and makes every started intent's extras pass
 * through a Parcel. The helpers shoot, postButton, send and feedTop each play one step of the
 * flow, and the tests chain them in that order.
 */
package com.welvodor.publish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.provider.MediaStore;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvodor.AppTestBase;
import com.welvodor.R;
import com.welvodor.activity.ImageBucketChooseActivity;
import com.welvodor.activity.MainTabActivity;
import com.welvodor.activity.PostStateActivity;
import com.welvodor.activity.PublishActivity;
import com.welvodor.base.ImageItem;
import com.welvodor.bean.IndexFriend;
import com.welvodor.bean.Login;
import com.welvodor.utils.Cfg;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Publishing from the square feed's post button: camera photos, album photos, text only.
 */
public class PublishTest extends AppTestBase {

    /**
     * The phone's picture store: the album reads one row (file, folder) per picture, and a camera
     * request's file is scanned into it (Android turns the file uri of EXTRA_OUTPUT into its uri).
     */
    public static class FakeMedia extends ContentProvider {
        /**
         * Each entry is {file path, folder name}. The field is static, so a test fills it before
         * any activity queries the provider.
         */
        static final List<String[]> rows = new ArrayList<>();
        /**
         * Maps every content uri handed out by call to the file it stands for. shoot uses it to
         * write the photo where the app will read it.
         */
        static final Map<Uri, File> scanned = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Uris count up from the map's size: the first call gives …/media/1, the second
            // …/media/2. The new uri goes back to the caller under EXTRA_STREAM.
            Uri uri = Uri.parse("content://media/external/images/media/" + (scanned.size() + 1));
            scanned.put(uri, new File(arg));
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, uri);
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // addRow needs exactly as many values as the projection has columns, so a query must
            // ask for two columns, path first and folder second. Selection, arguments and sort
            // order are ignored, so every query sees all rows.
            MatrixCursor c = new MatrixCursor(projection);
            for (String[] r : rows) {
                c.addRow(new Object[]{r[0], r[1]});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void phone() {
        // Cleared so pictures added by an earlier test do not appear in this test's album.
        FakeMedia.rows.clear();
        // Registered under "media", the authority of the content uris that call builds.
        Robolectric.setupContentProvider(FakeMedia.class, "media");
        // As on a phone, a started screen gets its extras as they were parcelled by startActivity
        // (the feed empties its picked list right after starting PublishActivity).
        ShadowInstrumentation.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                if (intent.getExtras() != null) {
                    // Writing the extras and reading them back with the test's class loader gives
                    // the started screen new Serializable objects. Later changes the sender makes
                    // to its own lists then cannot reach the started screen.
                    Parcel parcel = Parcel.obtain();
                    parcel.writeBundle(intent.getExtras());
                    parcel.setDataPosition(0);
                    Bundle extras = parcel.readBundle(PublishTest.class.getClassLoader());
                    // A bundle read from a parcel unpacks lazily, and the parcel is recycled
                    // below, so the contents must be read before then.
                    extras.size();                                  // read back now
                    intent.replaceExtras(extras);
                    parcel.recycle();
                }
                // Returning null leaves the start to go ahead as usual.
                return null;
            }
        });
    }

    /** A real small JPEG of one colour. */
    static File picture(File file, int rgb) throws Exception {
        // Creates the folders, such as DCIM/Camera under external storage, before ImageIO writes
        // the file.
        file.getParentFile().mkdirs();
        // 24×16 pixels in a single colour. The JPEG bytes on disk are what assertServed later
        // compares with the server's copy.
        BufferedImage image = new BufferedImage(24, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 24; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ImageIO.write(image, "jpg", file);
        return file;
    }

    static File devicePicture(String name, int rgb) throws Exception {
        return picture(new File(Environment.getExternalStorageDirectory(), name), rgb);
    }

    /** Plays the camera for the activity's last capture request: a picture where it asked, RESULT_OK. */
    private static File shoot(Activity activity, int rgb) throws Exception {
        // Takes the most recent result request and checks that it is a capture request.
        IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A file uri is written to its path directly. A content uri must be one that
        // FakeMedia.call handed out, and its recorded file is written instead.
        File file = picture("file".equals(out.getScheme()) ? new File(out.getPath()) : FakeMedia.scanned.get(out), rgb);
        // RESULT_OK with null data, like a camera that saved the photo to EXTRA_OUTPUT. The caller
        // then reads the file itself.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        return file;
    }

    /** The feed's post button, then a button of its popup (camera, album). */
    private static void postButton(Activity main, int button) {
        main.findViewById(R.id.index_post).performClick();
        // The popup is not part of the activity's views, so it is found as the application's
        // latest popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(button).performClick();
    }

    /** Types the text and address and taps 发表; the screen closes once the server took it. */
    private static void send(PublishActivity publish, String content, String address) {
        ((EditText) publish.findViewById(R.id.publish_content)).setText(content);
        ((EditText) publish.findViewById(R.id.publish_address)).setText(address);
        // btnRight is the 发表 button. The screen finishes only after the server accepted the post,
        // and the success toast is checked after that.
        publish.findViewById(R.id.btnRight).performClick();
        until(publish::isFinishing);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
    }

    /** Back on the main screen: the feed reloads and shows the new post first. */
    private static IndexFriend.DetailFriends feedTop(ActivityController<MainTabActivity> main, String content) {
        // A successful send sets Cfg.isPublish. Pausing and resuming the main screen must reload
        // the feed and clear the flag again.
        assertTrue(Cfg.isPublish);
        main.pause().resume();
        ListView list = ((PullToRefreshListView) main.get().findViewById(R.id.rlistview)).getRefreshableView();
        // Position 1 holds the first post, so the wait ends when the newest post has the given
        // content.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1
                && content.equals(((IndexFriend.DetailFriends) list.getAdapter().getItem(1)).content));
        assertFalse(Cfg.isPublish);
        // getView with a null convertView renders the row anew, so this checks that the row shows
        // the text as well as holding it in its data.
        assertTrue(texts(list.getAdapter().getView(1, null, list)).contains(content));
        return (IndexFriend.DetailFriends) list.getAdapter().getItem(1);
    }

    private static void assertServed(File expected, String path) throws Exception {
        // The photo path is fetched from Cfg.server, and its bytes must match the local JPEG
        // exactly.
        try (InputStream in = new URL(Cfg.server + path).openStream()) {
            assertArrayEquals(Files.readAllBytes(expected.toPath()), in.readAllBytes());
        }
    }

    private static void tap(AdapterView<?> view, int position) {
        // No row view is passed, and the position doubles as the item id.
        view.performItemClick(null, position, position);
    }

    @Test
    public void textAndTwoCameraPhotosAppearAtTheTopOfTheFeed() throws Exception {
        loggedInMember();
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
        postButton(main.get(), R.id.item_popupwindows_camera);
        // The camera button asks for a capture from the main screen. Its result starts
        // PublishActivity with that photo.
        File first = shoot(main.get(), 0xd03030);

        Intent toPublish = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), toPublish.getComponent().getClassName());
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, toPublish).setup().get();
        AdapterView<?> grid = publish.findViewById(R.id.publish_grid);
        assertEquals(2, grid.getAdapter().getCount());          // the photo, then the add cell
        // Position 1 is the add cell, so a tap starts a second capture, this time from
        // PublishActivity.
        tap(grid, 1);
        File second = shoot(publish, 0x3050d0);
        // Two photos and the add cell.
        assertEquals(3, grid.getAdapter().getCount());

        send(publish, "两张照片 camera", "London");
        IndexFriend.DetailFriends top = feedTop(main, "两张照片 camera");
        assertEquals("London", top.address);
        // The photos come back in the order they were shot: red first, then blue.
        assertEquals(2, top.photos.size());
        assertServed(first, top.photos.get(0));
        assertServed(second, top.photos.get(1));
    }

    @Test
    public void albumPhotoAppearsAtTheTopOfTheFeed() throws Exception {
        File photo = devicePicture("DCIM/Camera/album1.jpg", 0x30a050);
        // The album's only row, in the "Camera" folder.
        FakeMedia.rows.add(new String[]{photo.getPath(), "Camera"});
        loggedInMember();
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
        postButton(main.get(), R.id.item_popupwindows_Photo);

        Intent toAlbum = shadowOf(main.get()).getNextStartedActivity();
        // With no photo yet picked, all nine places are free.
        assertEquals(9, toAlbum.getIntExtra("can_add_image_size", -1));
        ImageBucketChooseActivity album = Robolectric.buildActivity(ImageBucketChooseActivity.class, toAlbum).setup().get();
        // Picks the first folder and its first picture, then finishes. The album screen closes and
        // starts PublishActivity with the pick.
        tap(album.findViewById(R.id.bucket_list), 0);
        tap(album.findViewById(R.id.bucket_images), 0);
        album.findViewById(R.id.bucket_finish).performClick();
        assertTrue(album.isFinishing());

        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class,
                shadowOf(album).getNextStartedActivity()).setup().get();
        // An empty address is accepted.
        send(publish, "相册 album", "");
        IndexFriend.DetailFriends top = feedTop(main, "相册 album");
        assertEquals(1, top.photos.size());
        assertServed(photo, top.photos.get(0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)                     // the start's mode: thumbnails read from files
    public void albumLimitsPicksToTheFreePlaces() throws Exception {
        // Two pictures in "Camera" and one in "WeChat", so the album shows two folders, "Camera"
        // with 2张.
        FakeMedia.rows.add(new String[]{devicePicture("DCIM/Camera/l1.jpg", 0x101010).getPath(), "Camera"});
        FakeMedia.rows.add(new String[]{devicePicture("Pictures/WeChat/l2.jpg", 0x202020).getPath(), "WeChat"});
        FakeMedia.rows.add(new String[]{devicePicture("DCIM/Camera/l3.jpg", 0x303030).getPath(), "Camera"});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageBucketChooseActivity.class)
                .putExtra("can_add_image_size", 2);
        ImageBucketChooseActivity album = Robolectric.buildActivity(ImageBucketChooseActivity.class, intent).setup().get();
        ListView buckets = album.findViewById(R.id.bucket_list);
        assertEquals(2, buckets.getAdapter().getCount());
        assertEquals(List.of("Camera", "2张"), texts(buckets.getAdapter().getView(0, null, buckets)));
        assertEquals(List.of("WeChat", "1张"), texts(buckets.getAdapter().getView(1, null, buckets)));

        tap(buckets, 0);
        AdapterView<?> images = album.findViewById(R.id.bucket_images);
        // Picks both "Camera" pictures, l1 and l3, which fills both places.
        tap(images, 0);
        tap(images, 1);
        album.onBackPressed();                                  // back to the folders, picks kept
        assertFalse(album.isFinishing());
        tap(buckets, 1);
        // A third pick, in the other folder, is refused with a toast, and the finish button still
        // reads 2 of 2.
        tap(images, 0);
        assertEquals("最多选择2张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("完成(2/2)"), texts(album.findViewById(R.id.bucket_finish)));

        album.findViewById(R.id.bucket_finish).performClick();
        @SuppressWarnings("unchecked")
        List<ImageItem> picked = (List<ImageItem>) shadowOf(album).getNextStartedActivity().getSerializableExtra("image_list");
        assertEquals(2, picked.size());
        assertEquals(FakeMedia.rows.get(0)[0], picked.get(0).sourcePath);
        assertEquals(FakeMedia.rows.get(2)[0], picked.get(1).sourcePath);
    }

    @Test
    public void textOnlyPostIsSentAndAnEmptyOneRefused() {
        Login member = loggedInMember();
        // Built without an intent, so the screen starts with no photos.
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        publish.findViewById(R.id.btnRight).performClick();
        // Sending with no text shows a toast, leaves the screen open and does not set the flag.
        until(() -> ShadowToast.getTextOfLatestToast() != null);    // the server's refusal
        assertFalse(publish.isFinishing());
        assertFalse(Cfg.isPublish);

        send(publish, "只有文字 text only", "Paris");
        assertTrue(Cfg.isPublish);
        // Cfg.isPublish is static, and no feed reload clears it in this test, so it is reset here.
        Cfg.isPublish = false;
        // get_my_fcircle lists the member's posts newest first, so index 0 is the post just sent,
        // and it has no photos.
        JsonObject top = api("get_my_fcircle", "token", member.getToken(), "mid", member.getMid())
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("只有文字 text only", top.get("content").getAsString());
        assertEquals(0, top.getAsJsonArray("photos").size());
    }

    @Test
    public void postStateScreenOpensAsItsCodeIs() {
        // Checks only that the screen opens with an edit field and a 发送 header, and that tapping
        // btnRight does not close it.
        PostStateActivity screen = Robolectric.buildActivity(PostStateActivity.class).setup().get();
        assertTrue(screen.findViewById(R.id.post_edit) instanceof EditText);
        assertTrue(texts(screen.findViewById(R.id.headerContainer)).contains("发送"));
        screen.findViewById(R.id.btnRight).performClick();
        assertFalse(screen.isFinishing());
    }
}
