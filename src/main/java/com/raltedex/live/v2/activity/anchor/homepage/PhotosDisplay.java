/*
 * Shows an anchor's photos in a grid and opens a pop-up viewer on tap. onActivityCreated parses
 * the piclistStr argument, a JSON array, into PicInfo objects kept in picInfos, which both the
 * grid adapter and the click listener read. The adapter loads each picName with ImageLoader; a tap
 * collects every picName in order and hands them, with the tapped position, to AlbumItemPopWindow.
 */
package com.raltedex.live.v2.activity.anchor.homepage;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.controls.MyGridView;
import com.raltedex.live.v2.user.album.AlbumItemPopWindow;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PhotosDisplay extends BaseFragment {


    @BindView(R.id.gv_show_photos)
    MyGridView gv_show_photos;

    Unbinder unbinder;
    BitmapDrawable defaultDrawable;
    List<PicInfo> picInfos;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        View root_view = inflater.inflate(R.layout.v2_dianbo_anchor_info_photos, container, false);
        unbinder= ButterKnife.bind(this,root_view);
        return root_view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        unbinder=null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String piclistStr = getArguments().getString("piclistStr");


        // picInfos is shared with the click listener, which rebuilds the address list from it on
        // every tap.
        picInfos = JSON.parseArray(piclistStr, PicInfo.class);

        ItemsDataAdapter adapter = new ItemsDataAdapter(getActivity(),picInfos);
        gv_show_photos.setAdapter(adapter);
        gv_show_photos.setOnItemClickListener(new ItemClickListener());
    }

    public void initData(){


    }

    public class ItemsDataAdapter extends BaseAdapter {
        private List<PicInfo> items;
        private LayoutInflater inflater;
        private Context mContext = null;

        public ItemsDataAdapter(Context context,List<PicInfo> items){
            super();
            mContext=context;
            this.items=items;
            inflater = LayoutInflater.from(this.mContext);
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public PicInfo getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null){
                convertView = inflater.inflate(R.layout.v2_local_album_detail_item, null);
            }

            PicInfo item = this.items.get(position);

            ImageView iv_photo_item = (ImageView) convertView.findViewById(R.id.iv_photo_item);
            // picName is used as the image address; default_512 is passed to Config.getOptions for
            // the display options.
            ImageLoader.getInstance().displayImage(item.picName, iv_photo_item, Config.getOptions(R.drawable.default_512));

            return convertView;
        }
    }


    // 配置列表选择项目列表单元相关事件的接口
    public class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> listAdapter, View clickedView,
                int itemPosition, long itemRowID) {
            GridView gridView = (GridView) listAdapter;
            PicInfo item = (PicInfo) gridView.getItemAtPosition(itemPosition);


            // Built in the same order as picInfos, so itemPosition points at the tapped photo in
            // imgs; e.g. tapping the third cell opens the viewer at index 2.
            List<String> imgs=new ArrayList<String>();

            for (int i=0;i<picInfos.size();i++){

                PicInfo pic=picInfos.get(i);
                String format = pic.picName.indexOf("?")>=0?"&":"?";
                String param = "imageMogr2/thumbnail/300x";
                imgs.add(""+pic.picName);
            }
            // The fragment's root view is passed along with the address list and the start index.
            new AlbumItemPopWindow(getActivity(),PhotosDisplay.this.getView(),imgs,itemPosition).show();
        }
    }


    /**
     * Public fields and the implicit no-argument constructor let JSON.parseArray fill id and
     * picName from each array element.
     */
    public static class PicInfo{

        public int id;
        public String picName;
        }
    }
