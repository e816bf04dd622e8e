/*
 * Collects a post's text, address and pictures and sends them to the server. Pictures arrive in
 * two ways: a list handed over in the starting intent, and photos taken with the camera. Both
 * kinds go into imageList, which PhotoAdapter shows directly, followed by one add cell. Tapping
 * the add cell launches the camera into a new file whose path is held in path until
 * onActivityResult turns it into an ImageItem. The header's right button calls send, which uploads
 * the pictures' source paths in grid order.
 */
package com.welvodor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvodor.R;
import com.welvodor.adapter.AppAdapter;
import com.welvodor.api.APIManager;
import com.welvodor.api.APIManagerEvent;
import com.welvodor.base.BaseActivity;
import com.welvodor.base.ImageItem;
import com.welvodor.bean.APIResult;
import com.welvodor.bean.Regist;
import com.welvodor.component.Header;
import com.welvodor.component.HeightBasedOnChildrenGridView;
import com.welvodor.helper.UserHelper;
import com.welvodor.utils.Cfg;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.firefox.event.ICallBack;
import org.firefox.utils.GetViewUtils;

/**
 * 发表页面: the text, the address and the pictures picked with the camera or from the album
 * ("image_list"); the last cell of the grid takes one more picture while fewer than 9 are there.
 */
public class PublishActivity extends BaseActivity {
    /**
     * Request code for the camera launch; onActivityResult only accepts a result that carries this
     * code.
     */
    private static final int TAKE_PICTURE = 0x000000;
    /**
     * Cap on pictures. Once the list holds this many, getCount drops the add cell, so takePhoto
     * can no longer be reached from the grid.
     */
    private static final int MAX_IMAGE_SIZE = 9;

    protected Header header;
    protected Views v;
    /**
     * The same list object is passed to PhotoAdapter, so adding to it and then calling
     * notifyDataSetChanged is enough to refresh the grid.
     */
    protected ArrayList<ImageItem> imageList = new ArrayList<ImageItem>();
    protected PhotoAdapter adapter;
    /**
     * Holds the file the camera was told to write. It is set by takePhoto before the camera starts
     * and read back in onActivityResult.
     */
    private String path = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        // initUI must run before setListener because the listener is attached to v.publish_grid.
        // The header callbacks read v only when a button is tapped.
        initHeader();
        initUI();
        setListener();
    }

    public class Views {
        protected EditText publish_content;
        protected EditText publish_address;
        protected HeightBasedOnChildrenGridView publish_grid;
    }

    private void initUI() {
        v = (Views) GetViewUtils.CreateViewByHolder(getWindow(), Views.class, R.id.class);
        // Pictures chosen before this screen opened. When the extra is absent the list simply
        // starts empty.
        ArrayList<ImageItem> list = (ArrayList<ImageItem>) getIntent().getSerializableExtra("image_list");
        if (list != null) {
            imageList.addAll(list);
        }
        adapter = new PhotoAdapter(imageList, this);
        v.publish_grid.setAdapter(adapter);
    }

    private void setListener() {
        v.publish_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The add cell sits at index imageList.size(), one past the last photo. Taps on
                // photo cells do nothing.
                if (position == imageList.size()) {
                    takePhoto();
                }
            }
        });
    }

    private void initHeader() {
        header = new Header((RelativeLayout) findViewById(R.id.headerContainer));
        header.setViewMode(Header.SHARED_MODE);
        header.AddEventListener("header_btn_back_click", new ICallBack() {
            @Override
            public void CallBackFunction(Object object) {
                finish();
            }
        });
        header.AddEventListener("header_btn_right_click", new ICallBack() {
            @Override
            public void CallBackFunction(Object object) {
                send();
            }
        });
    }

    /**
     * 发表: the pictures go up as files; on success the square feed reloads when it shows again.
     */
    private void send() {
        APIManager apiManager = getAPIManager("post_complete", new ICallBack<APIManagerEvent<APIResult<Regist>>>() {
            @Override
            public void CallBackFunction(APIManagerEvent<APIResult<Regist>> e) {
                // Only a result of 1 is acted on. Any other reply leaves the screen open with its
                // input intact.
                if (e.data.getResult() == 1) {
                    showToast("发表成功");
                    Cfg.isPublish = true;
                    finish();
                }
            }
        });
        // Source paths are sent in grid order. An empty list posts text only.
        List<String> paths = new ArrayList<String>();
        for (ImageItem item : imageList) {
            paths.add(item.sourcePath);
        }
        apiManager.post(UserHelper.getUserInfo().getToken(), UserHelper.getUserInfo().getMid(),
                v.publish_content.getText().toString(), v.publish_address.getText().toString(), paths);
    }

    public void takePhoto() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name is the current time in milliseconds, so each capture gets a new file under
        // /myimage/ on external storage.
        File file = new File(Environment.getExternalStorageDirectory() + "/myimage/",
                String.valueOf(System.currentTimeMillis()) + ".jpg");
        // Creates the folder before the camera tries to write into it; the result of mkdirs is not
        // checked.
        file.getParentFile().mkdirs();
        path = file.getPath();
        // EXTRA_OUTPUT makes the camera save the full-size photo to this file, which is why the
        // result handler uses path rather than the returned intent.
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture adds nothing to the list.
        if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK) {
            ImageItem imageItem = new ImageItem();
            imageItem.sourcePath = path;
            imageList.add(imageItem);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A picture of the phone scaled down to about size pixels, for the grids of this screen and
     * of the album.
     */
    static Bitmap decodeThumbnail(String sourcePath, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourcePath, options);
        // Keeps doubling the sample while halving again would leave both sides at least size.
        // Example: 4000x3000 at size 160 goes 2, 4, 8, 16 and stops, because 4000/32 = 125 is
        // under 160. The result decodes to about 250x187.
        int sample = 1;
        while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(sourcePath, options);
    }

    /**
     * The picked pictures, then one cell that adds a picture.
     */
    public class PhotoAdapter extends AppAdapter<ImageItem> {

        public PhotoAdapter(List<ImageItem> list, Context context) {
            super(list, context);
        }

        @Override
        public int getCount() {
            // Example: 3 pictures give 4 cells, the last one being the add cell. 9 pictures give 9
            // cells and no add cell.
            return list.size() < MAX_IMAGE_SIZE ? list.size() + 1 : list.size();
        }

        @Override
        protected View createView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_publish_photo, parent, false);
                vh = (ViewHolder) GetViewUtils.CreateViewByHolder(convertView, ViewHolder.class, R.id.class);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // Both branches set the image and the add label, because a recycled view may last have
            // shown the other kind of cell.
            if (position < list.size()) {
                vh.publish_photo.setImageBitmap(decodeThumbnail(list.get(position).sourcePath, 160));
                vh.publish_add.setVisibility(View.GONE);
            } else {
                vh.publish_photo.setImageBitmap(null);
                vh.publish_add.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        public class ViewHolder {
            protected ImageView publish_photo;
            protected TextView publish_add;
        }
    }
}
