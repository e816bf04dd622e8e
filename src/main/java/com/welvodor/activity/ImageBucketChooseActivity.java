/*
 * Picks pictures from the device's media store. loadData groups the image rows into folder
 * buckets, a tap in the folder list opens that folder in the grid through showBucket, and grid
 * taps add or remove pictures in the selected list, capped at availableSize. The selection
 * survives folder switches because it holds ImageItem objects built once by loadData. Finish
 * starts PublishActivity with the selection and closes. Back, from the header or the device, goes
 * from the grid to the folder list and then out.
 */
package com.welvodor.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvodor.R;
import com.welvodor.adapter.AppAdapter;
import com.welvodor.base.BaseActivity;
import com.welvodor.base.ImageItem;
import com.welvodor.bean.ImageBucket;
import com.welvodor.component.Header;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.firefox.event.ICallBack;
import org.firefox.utils.GetViewUtils;

/**
 * 相册: the phone's image folders, then the pictures of one folder. Up to "can_add_image_size"
 * pictures are picked, from any folders, and go on to PublishActivity in "image_list".
 */
public class ImageBucketChooseActivity extends BaseActivity {

    protected Header header;
    protected Views v;
    protected List<ImageBucket> buckets = new ArrayList<ImageBucket>();
    protected List<ImageItem> images = new ArrayList<ImageItem>();
    /**
     * Declared as ArrayList so it can go into the intent as one extra. It keeps the pictures in
     * tap order.
     */
    protected ArrayList<ImageItem> selected = new ArrayList<ImageItem>();
    protected BucketAdapter bucketAdapter;
    protected ImageAdapter imageAdapter;
    /**
     * 最多选择图片的个数
     */
    protected int availableSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_bucket_choose);
        // Defaults to 9 when the caller passes no limit.
        availableSize = getIntent().getIntExtra("can_add_image_size", 9);
        initHeader();
        initUI();
        // loadData runs after initUI because it notifies bucketAdapter.
        loadData();
        setListener();
    }

    public class Views {
        protected ListView bucket_list;
        protected GridView bucket_images;
        protected Button bucket_finish;
    }

    private void initUI() {
        v = (Views) GetViewUtils.CreateViewByHolder(getWindow(), Views.class, R.id.class);
        bucketAdapter = new BucketAdapter(buckets, this);
        v.bucket_list.setAdapter(bucketAdapter);
        imageAdapter = new ImageAdapter(images, this);
        v.bucket_images.setAdapter(imageAdapter);
        // With the default limit the button first reads 完成(0/9).
        showCount();
    }

    private void initHeader() {
        header = new Header((RelativeLayout) findViewById(R.id.headerContainer));
        header.setViewMode(Header.PHOTOLIST_MODE);
        header.AddEventListener("header_btn_back_click", new ICallBack() {
            @Override
            public void CallBackFunction(Object object) {
                onBackPressed();
            }
        });
    }

    /**
     * The phone's pictures, newest first, grouped by folder.
     */
    private void loadData() {
        // The LinkedHashMap keeps folders in the order of their newest picture, since the rows
        // come newest first. A null folder name is a valid key, so pictures without a folder name
        // share one bucket.
        Map<String, ImageBucket> byName = new LinkedHashMap<String, ImageBucket>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the folder list empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Columns follow the projection order: 0 is the file path and 1 is the folder
                // name.
                String name = cursor.getString(1);
                ImageBucket bucket = byName.get(name);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.bucketName = name;
                    bucket.imageList = new ArrayList<ImageItem>();
                    byName.put(name, bucket);
                }
                ImageItem item = new ImageItem();
                item.sourcePath = cursor.getString(0);
                bucket.imageList.add(item);
                // count is kept equal to the list size after each add, so the folder row shows the
                // current total.
                bucket.count = bucket.imageList.size();
            }
            cursor.close();
        }
        // buckets is filled once, because loadData is called only from onCreate.
        buckets.addAll(byName.values());
        bucketAdapter.notifyDataSetChanged();
    }

    private void setListener() {
        v.bucket_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showBucket(buckets.get(position));
            }
        });
        v.bucket_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem item = images.get(position);
                // A tap toggles the picture. A selected picture is removed, and a new one is added
                // only while fewer than availableSize are picked. For example, a tenth tap with 9
                // already picked shows 最多选择9张图片 and changes nothing.
                if (selected.contains(item)) {
                    selected.remove(item);
                } else if (selected.size() >= availableSize) {
                    showToast("最多选择" + availableSize + "张图片");
                } else {
                    selected.add(item);
                }
                // Redraws the check marks and updates the finish button count.
                imageAdapter.notifyDataSetChanged();
                showCount();
            }
        });
        v.bucket_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes to PublishActivity even with nothing picked, then closes so back does not
                // return here.
                Intent intent = new Intent(ImageBucketChooseActivity.this, PublishActivity.class);
                intent.putExtra("image_list", selected);
                startActivity(intent);
                finish();
            }
        });
    }

    private void showBucket(ImageBucket bucket) {
        // The grid's list is refilled in place, since imageAdapter holds it.
        images.clear();
        images.addAll(bucket.imageList);
        imageAdapter.notifyDataSetChanged();
        header.setViewMode(Header.PHOTODETAIL_MODE);
        header.setTitle(bucket.bucketName);
        v.bucket_list.setVisibility(View.GONE);
        v.bucket_images.setVisibility(View.VISIBLE);
    }

    private void showCount() {
        v.bucket_finish.setText("完成(" + selected.size() + "/" + availableSize + ")");
    }

    /**
     * Back from a folder's pictures shows the folders again; back from the folders closes.
     */
    @Override
    public void onBackPressed() {
        // If the grid is showing, a folder is open, so back returns to the folder list without
        // closing.
        if (v.bucket_images.getVisibility() == View.VISIBLE) {
            header.setViewMode(Header.PHOTOLIST_MODE);
            v.bucket_images.setVisibility(View.GONE);
            v.bucket_list.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    public class BucketAdapter extends AppAdapter<ImageBucket> {

        public BucketAdapter(List<ImageBucket> list, Context context) {
            super(list, context);
        }

        @Override
        protected View createView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_image_bucket, parent, false);
                vh = (ViewHolder) GetViewUtils.CreateViewByHolder(convertView, ViewHolder.class, R.id.class);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            ImageBucket bucket = list.get(position);
            // The cover is the folder's first, that is newest, picture, decoded by
            // PublishActivity.decodeThumbnail with 120. Each bucket holds at least one image
            // because one is added as soon as it is made.
            vh.bucket_cover.setImageBitmap(PublishActivity.decodeThumbnail(bucket.imageList.get(0).sourcePath, 120));
            vh.bucket_name.setText(bucket.bucketName);
            vh.bucket_count.setText(bucket.count + "张");
            return convertView;
        }

        public class ViewHolder {
            protected ImageView bucket_cover;
            protected TextView bucket_name;
            protected TextView bucket_count;
        }
    }

    public class ImageAdapter extends AppAdapter<ImageItem> {

        public ImageAdapter(List<ImageItem> list, Context context) {
            super(list, context);
        }

        @Override
        protected View createView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_image_choose, parent, false);
                vh = (ViewHolder) GetViewUtils.CreateViewByHolder(convertView, ViewHolder.class, R.id.class);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            ImageItem item = list.get(position);
            vh.image_choose_photo.setImageBitmap(PublishActivity.decodeThumbnail(item.sourcePath, 160));
            // The check mark shows for pictures in selected, which is why each toggle notifies
            // this adapter.
            vh.image_choose_check.setVisibility(selected.contains(item) ? View.VISIBLE : View.GONE);
            return convertView;
        }

        public class ViewHolder {
            protected ImageView image_choose_photo;
            protected ImageView image_choose_check;
        }
    }
}
