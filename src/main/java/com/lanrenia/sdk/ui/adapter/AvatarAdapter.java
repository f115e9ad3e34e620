/*
 * Supplies nine fixed avatar images from drawable resources and records which one the user taps.
 * Item count and resource names come from the AvatarData singleton, whose list index is both the
 * adapter position and the value saved under the "avatar" key through SPUtil. A tap saves that
 * index, calls the activity's back handling, then asks the owning AvatarFragment to refresh so it
 * can show the new choice. LoadingImageTask is a Runnable that reads a drawable from a URL and
 * hands it to an ImageView through the main looper.
 */
package com.lanrenia.sdk.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanrenia.sdk.ui.personal.avatar.AvatarFragment;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class AvatarAdapter extends BaseAdapter {
    private AvatarFragment fragment;
    private Activity activity;


    public AvatarAdapter(Activity activity, AvatarFragment avatarFragment) {
        this.activity = activity;
        this.fragment = avatarFragment;
    }

    @Override
    public int getCount() {
        // The count is nine here, since the singleton's list is filled once in its constructor and
        // nothing in this class adds or removes entries.
        return AvatarData.getInstance().data.size();
    }

    @Override
    public Object getItem(int position) {
        return AvatarData.getInstance().data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // New rows inflate the item layout and keep their ViewHolder in the view tag; recycled
        // rows take the holder from the tag and skip inflation and view lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(RUtil.layout("sdk7477_frag_avatar_item"), null);
            holder.avatarIv = convertView.findViewById(RUtil.id("sdk7477_avatar_iv"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image and listener are set on every call because a recycled row may have shown
        // another position. getRes maps position 0 to "sdk7477_avatar1", and RUtil.drawable turns
        // that name into a resource id.
        holder.avatarIv.setImageDrawable(activity.getResources().getDrawable(RUtil.drawable(AvatarData.getInstance().getRes(position))));
        holder.avatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved value is the list index, not the resource name: position 2 stores 2,
                // which getRes maps back to "sdk7477_avatar3".
                SPUtil.save(activity, "avatar", position);
                activity.onBackPressed();
                // Runs after the save, so the fragment reads the newly stored index when it
                // refreshes.
                fragment.updateView();
            }
        });

        return convertView;
    }

    public static class AvatarData {

        /**
         * Same text as the key passed to SPUtil.save in getView.
         */
        public final static String AVATAR = "avatar";

        private ArrayList<String> data = new ArrayList<>();

        private static AvatarData avatarData = null;

        /**
         * Index n holds the name ending in n+1, so indices 0 to 8 cover avatars 1 to 9.
         */
        private AvatarData() {
            data = new ArrayList<>();
            data.add(0, "sdk7477_avatar1");
            data.add(1, "sdk7477_avatar2");
            data.add(2, "sdk7477_avatar3");
            data.add(3, "sdk7477_avatar4");
            data.add(4, "sdk7477_avatar5");
            data.add(5, "sdk7477_avatar6");
            data.add(6, "sdk7477_avatar7");
            data.add(7, "sdk7477_avatar8");
            data.add(8, "sdk7477_avatar9");
        }

        /**
         * Creates the instance on first use; the second null check inside the class lock stops a
         * thread that waited on the lock from building another one.
         */
        public static AvatarData getInstance() {
            if (avatarData == null) {
                synchronized (AvatarData.class) {
                    if (avatarData == null)
                        avatarData = new AvatarData();
                }
            }
            return avatarData;
        }

        /**
         * Reads through the static instance; any position outside 0 to 8 throws
         * IndexOutOfBoundsException.
         */
        public String getRes(int position) {
            return avatarData.data.get(position);
        }

    }

    class ViewHolder {
        ImageView avatarIv;
    }

    class LoadingImageTask implements Runnable {
        private ImageView view;
        private String url;

        LoadingImageTask(ImageView iv, String url) {
            this.view = iv;
            this.url = url;
        }

        @Override
        public void run() {
            if (view != null) {
                Looper.prepare();
                try {
                    // "https:" is put in front of the stored url, so the url is expected without a
                    // scheme, e.g. "//host/a.png".
                    InputStream is = (InputStream) new URL("https:" + this.url).getContent();
                    final Drawable drawable = Drawable.createFromStream(is, "src");
                    is.close();
                    // The drawable is posted to the main looper because views may only be changed
                    // on the UI thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageDrawable(drawable);
                        }
                    }, 0);
                } catch (IOException e) {
                    LogUtils.e(e.getMessage());
                }
                Looper.loop();
            }
        }
    }
}
