/*
 * Builds a single-image ad view. initView first reads a serialized config from a cache file named
 * after the last path segment of the config URL, and reuses the first entry that still has
 * positive show and click counts. Otherwise it fetches the JSON config, turns the "push" array
 * under "ad_datas" into list entries, saves them and shows the first entry. addView downloads that
 * entry's image, fills rootView with it and a close button, then reports to the UIListener. Each
 * onShowed and each click lowers a count and writes the config back, so entries used up here are
 * skipped by a later initView.
 */
package com.ly.adly.onepic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ly.adly.bean.Config_vivoBean;
import com.ly.adly.common.ContainerUI;
import com.ly.adly.common.UIListener;
import com.ly.adly.net.BitmapCacheCallbackImpl;
import com.ly.common.utils.JsonUtils;
import com.ly.common.utils.MarketUtils;
import com.ly.common.utils.ScreenUtils;
import com.ly.common.utils.SerializableUtils;
import com.ly.common.view.CloseImageView;
import com.ly.http.HttpUtils;
import com.ly.http.StringCallbackImpl;
import com.ly.http.utils.LogUtils;
import com.play.sdk.Configure;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContainerOnePic1280x720UI extends ContainerUI {

    private UIListener uiListener;

    private Config_vivoBean config_vivoBean;
    /**
     * Index of the entry being displayed. addView, onShowed and the click handler all act on this
     * entry.
     */
    private int currentIndex = 0;
    private File file_seria;

    private String URL_JSON = "https://config.example/id/config_vivo.json";

    public ContainerOnePic1280x720UI(Context context, Object tag) {
        super(context, tag);

        rootView = new FrameLayout(context);
        // Color.TRANSPARENT is 0, so the background is 0x11000000: black at alpha 17 out of 255.
        rootView.setBackgroundColor(Color.TRANSPARENT + 0x11000000);

        // A configured value overrides the field's initial URL; without one the initial URL stays.
        String onlineUrl = Configure.getOnlineUrl(context);//在线客户端

        if (onlineUrl == null || "".equals(onlineUrl)) {
            System.out.println("======url:" + onlineUrl);
        } else {
            URL_JSON = onlineUrl;
        }

        // The substring keeps the leading slash, so appending it to the cache directory path
        // yields a file directly inside that directory.
        String fileName = URL_JSON.substring(URL_JSON.lastIndexOf("/"), URL_JSON.length());
        file_seria = new File(context.getCacheDir() + fileName);
    }

    @Override
    public void onShowed() {
        // Relies on initView having set config_vivoBean. The lowered count is saved at once so it
        // survives a restart.
        Config_vivoBean.ListBean bean_curr = config_vivoBean.getList().get(currentIndex);
        bean_curr.setShow(bean_curr.getShow() - 1);
        obj2File();
    }

    @Override
    public void initView(final UIListener mUIListener) {
        this.uiListener = mUIListener;
        config_vivoBean = (Config_vivoBean) SerializableUtils.file2Obj(file_seria);

        if (config_vivoBean != null) {
            List<Config_vivoBean.ListBean> list = config_vivoBean.getList();
            for (int i = 0; i < list.size(); i++) {
                Config_vivoBean.ListBean bean = list.get(i);
                // Both counts must be above zero. Entries are checked in list order and the first
                // match is used without any network request.
                if (bean.getShow() > 0 && bean.getClick() > 0) {
                    currentIndex = i;
                    LogUtils.log("缓存", currentIndex);
                    addView();
                    return;
                }
            }
        }


        // Sends the app key from manifest meta-data and the channel as parameters, and tags the
        // request with this UI's tag.
        HttpUtils.getInstance().get(URL_JSON)
                .params("umid", Configure.getMetaByKey(context, "UMENG_APPKEY"))
                .params("channel", Configure.getChannel(context))
                .tag(tag)
                .enqueue(new StringCallbackImpl() {
                    @Override
                    public void onSuccess(String result) {

                        LogUtils.log("单图广告JSON", result.replaceAll("\\\\", ""));

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String ad_datasJson = jsonObject.getString("ad_datas");
                            // ad_datas is read as a string and parsed again as an object. Its
                            // "push" array is written back to text and parsed a third time below.
                            ad_datasJson = new JSONObject(ad_datasJson).getJSONArray("push").toString();

                            config_vivoBean = new Config_vivoBean();

                            JSONArray jsonArray = new JSONArray(ad_datasJson);
                            List<Config_vivoBean.ListBean> list = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // A bad entry is skipped and does not stop the loop. The
                                // remaining entries are still kept.
                                try {
                                    JSONObject obj = jsonArray.getJSONObject(i);

                                    JsonUtils jsonUtils = new JsonUtils(obj);

                                    Config_vivoBean.ListBean bean = new Config_vivoBean.ListBean();
                                    bean.setTitle(jsonUtils.getString("title", ""));
                                    bean.setMarket(jsonUtils.getString("market", ""));
                                    bean.setSlogan(jsonUtils.getString("slogan", ""));
                                    bean.setPkgName(jsonUtils.getString("pkgName", ""));
                                    bean.setIcon(jsonUtils.getString("icon", ""));
                                    bean.setFimage(jsonUtils.getString("fimage", ""));
                                    bean.setImg1280(jsonUtils.getString("img1280", ""));
                                    // An entry without counts gets 5 shows and 2 clicks.
                                    bean.setShow(jsonUtils.getInt("show", 5));
                                    bean.setClick(jsonUtils.getInt("click", 2));
                                    list.add(bean);

                                } catch (JSONException e) {
                                    LogUtils.log("JSON异常" + e.getMessage());
                                    e.printStackTrace();
                                }
                            }

                            config_vivoBean.setList(list);
                            // The fresh list replaces the cache even when it is empty, so counts
                            // left from an earlier config are discarded.
                            obj2File();

                            // Failure code 3 covers both an empty list and a JSON error. Code 1
                            // means the config request failed and code 2 the image download.
                            if (list.isEmpty()) {
                                uiListener.onViewInitFailed(3, "单图广告加载失败，没有可用的广告数据");
                                return;
                            }
                            // A freshly fetched list starts at its first entry without checking
                            // its counts.
                            currentIndex = 0;
                            addView();

                        } catch (JSONException e) {
                            uiListener.onViewInitFailed(3, "单图广告加载失败，JSON数据解析异常," + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(String result) {
                        uiListener.onViewInitFailed(1, "单图广告加载失败," + result);
                    }

                    @Override
                    public void onLoading(long total, long progress) {

                    }
                });
    }


    private void obj2File() {
        if (file_seria != null) {
            SerializableUtils.obj2File(file_seria, config_vivoBean);

        }
    }


    private void addView() {
        // Captured as final so the click handler lowers the counts of the entry shown here,
        // whatever currentIndex becomes later.
        final Config_vivoBean.ListBean bean_curr = config_vivoBean.getList().get(currentIndex);


        HttpUtils.getInstance()
                .get(bean_curr.getImg1280())
                .tag(tag)
                .enqueue(
                        new BitmapCacheCallbackImpl(context, bean_curr.getImg1280(), 800, 800) {
                            @Override
                            public void onSuccess(Bitmap result) {

                                ImageView imageView = new ImageView(context);
                                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT
                                );

                                imageView.setImageBitmap(result);
                                // CENTER_CROP fills rootView and crops whatever overflows.
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                                imageView.setLayoutParams(lp);
                                rootView.addView(imageView);

                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The lowered click count is saved before MarketUtils
                                        // opens the package's store page.
                                        bean_curr.setClick(bean_curr.getClick() - 1);
                                        obj2File();

                                        MarketUtils.toPlay(context, bean_curr.getPkgName(), bean_curr.getMarket());
                                        uiListener.onClicked(v);
                                    }
                                });

                                // A 20 dp square with 5 dp padding, placed in the top-right corner
                                // over the image.
                                CloseImageView closeImageView = new CloseImageView(context, Color.WHITE, 4);
                                closeImageView.setBackgroundColor(Color.TRANSPARENT + 0x11000000);
                                closeImageView.setPadding(
                                        ScreenUtils.dp2px(context, 5),
                                        ScreenUtils.dp2px(context, 5),
                                        ScreenUtils.dp2px(context, 5),
                                        ScreenUtils.dp2px(context, 5)
                                );
                                FrameLayout.LayoutParams lpCloseImageView = new FrameLayout.LayoutParams(
                                        ScreenUtils.dp2px(context, 20),
                                        ScreenUtils.dp2px(context, 20)
                                );
                                lpCloseImageView.gravity = Gravity.TOP | Gravity.RIGHT;
                                closeImageView.setLayoutParams(lpCloseImageView);
                                closeImageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Only notifies the listener; removing the view is left to
                                        // the listener.
                                        uiListener.onClosed();
                                    }
                                });
                                rootView.addView(closeImageView);

                                // Called only after both children are in rootView, so the listener
                                // gets a complete view.
                                if (uiListener != null) {
                                    uiListener.onViewInitSuccess();
                                }

                            }

                            @Override
                            public void onFail(String result) {
                                uiListener.onViewInitFailed(2, "单图广告加载失败，无法获取图片," + result);
                            }

                            @Override
                            public void onLoading(long total, long progress) {
                            }
                        }
                );
    }


}
