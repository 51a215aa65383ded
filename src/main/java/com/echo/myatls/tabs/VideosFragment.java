/*
 * Shows a grid of videos read from the bundled "videos.xml" asset by VideoParser and opens a
 * chosen video in VideoPlayerActivity. The list is parsed and a new adapter installed on every
 * onStart. onItemClick reads from that adapter, so clicks depend on the parse having succeeded.
 * Every video after the first asks for a purchase unless LockedMainActivity.checkAuthentication
 * passes.
 */
package com.echo.myatls.tabs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.echo.myatls.FontedTextFoo;
import com.echo.myatls.LockedMainActivity;
import com.echo.myatls.PurchaseActivity;
import com.echo.myatls.R;
import com.echo.myatls.VideoPlayerActivity;
import com.echo.myatls.util.AlertUtil;
import com.echo.myatls.util.MixPanelUtil;
import com.echo.myatls.videos.VideoHolder;
import com.echo.myatls.videos.VideoParser;
import com.echo.myatls.videos.Videos;

import java.io.IOException;
import java.io.InputStream;

public class VideosFragment extends Fragment implements AdapterView.OnItemClickListener {
    private GridView gridView;
    private VideoAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        container.getContext();
        View view = inflater.inflate(R.layout.videos, container, false);
        gridView = (GridView) view.findViewById(R.id.gridview);
        gridView.setOnItemClickListener(this);

        return view;
    }

    // Loads the video list from the bundled assets into the grid.
    @Override
    public final void onStart() {
        super.onStart();

        try {
            // Runs on each start, including returning from the player, so the list is reparsed and
            // the adapter replaced each time.
            InputStream inputStream = getActivity().getAssets().open("videos.xml");

            VideoParser videoParser = new VideoParser();
            adapter = new VideoAdapter(videoParser.parse(inputStream), getActivity());

            gridView.setAdapter(adapter);
        } catch (IOException e) {
            // On a read failure the stack trace is printed and the grid keeps whatever adapter it
            // had, or none on the first start.
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Video 0 plays without authentication; later ones need it, or else the host activity,
        // cast to PurchaseActivity, shows the purchase prompt.
        if (position > 0 && !LockedMainActivity.checkAuthentication(getActivity())) {
            AlertUtil.showPurchasePrompt((PurchaseActivity) getActivity());
        } else {
            // The position indexes the same Videos list the adapter displays.
            VideoHolder holder = adapter.videos.get(position);
            Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
            Bundle bundle = new Bundle();
            // The whole VideoHolder is passed as a Serializable extra, so the player gets title,
            // length and id without parsing again.
            bundle.putSerializable("com.echo.myatls.VideoPlayerActivity.VIDEO_EXTRA", holder);
            intent.putExtras(bundle);
            startActivity(intent);

            MixPanelUtil.trackViewedScreen("Just-In-Time", holder.title);
        }
    }


    /**
     * Adapts the parsed Videos list to grid cells; a video's id selects its icon.
     */
    public class VideoAdapter extends BaseAdapter {
        Videos videos;
        Context context;

        /**
         * Indexed by video id minus 1, so ids must run from 1 up to the 21 entries here.
         */
        int[] iconIds = {
            R.drawable.resus, R.drawable.burns, R.drawable.bvm,
            R.drawable.steth, R.drawable.chest_tubes, R.drawable.intubation,
            R.drawable.splinting, R.drawable.gloves, R.drawable.basic_camera,
            R.drawable.hand_injury, R.drawable.cricothyroidotomy,
            R.drawable.ecg, R.drawable.dressingglove,
            R.drawable.woundirrigation, R.drawable.tourniquet,
            R.drawable.ordering, R.drawable.ekg_pad, R.drawable.amsel,
            R.drawable.ein, R.drawable.freckle, R.drawable.catheterization};

        public VideoAdapter(Videos videos, Context context) {
            this.videos = videos;
            this.context = context;
        }

        @Override
        public int getCount() {
            return videos.size();
        }

        @Override
        public Object getItem(int position) {
            return videos.get(position).title;
        }

        @Override
        public long getItemId(int position) {
            // Returns the video's own id rather than its position.
            return videos.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);

            // Reuses a recycled cell when the grid offers one, but still builds a new holder for
            // it below.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.video_menu_item, null);
            }

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.titleView = (FontedTextFoo) convertView.findViewById(R.id.resource_name);
            viewHolder.subtitleView = (FontedTextFoo) convertView.findViewById(R.id.video_length);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.resource_icon);
            convertView.setTag(viewHolder);

            // Each cell is a square half the screen wide.
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            @SuppressWarnings("deprecation")
            int width = display.getWidth();
            // A display 1080 pixels wide gives 540-pixel square cells.
            int rowHeight = width/2;

            convertView.setLayoutParams(new AbsListView.LayoutParams(rowHeight, rowHeight));

            viewHolder.titleView.setText((this.videos.get(position)).title);
            viewHolder.subtitleView.setText((this.videos.get(position)).length);
            // A video with id 3 shows iconIds[2], the third icon.
            viewHolder.iconView.setImageResource(this.iconIds[(this.videos.get(position)).id-1]);

            // Even positions get a 1-pixel pad on the right and odd positions get one on the left,
            // leaving a thin gap between each pair of neighbours.
            if (position % 2 == 0) {
                convertView.setPadding(0, 1, 1, 1);
            } else {
                convertView.setPadding(1, 1, 0, 1);
            }

            return convertView;
        }

        /**
         * Holds the three views of one cell and is stored as the cell's tag.
         */
        public class ViewHolder {
            FontedTextFoo titleView;
            FontedTextFoo subtitleView;
            ImageView iconView;
        }
    }
}
