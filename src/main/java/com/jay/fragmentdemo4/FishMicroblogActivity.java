/*
 * Lists posts for three tabs, 全部, 精华 and 视频, in one ListView. It reloads them on a search, a tab
 * change, a pull-to-refresh, or when the screen starts again. weibo_type records the tab shown,
 * and both getTabData and the refresh handler use it to route each reload to getData, getJingData
 * or getMovieData. Each loader replaces its list field and issues a GET with AjaxParams. Its
 * callback shows the progress dialog in onStart, parses the reply in onSuccess and installs a new
 * adapter on lv_mlistView. onItemClick picks the next screen by the class of the tapped row, so
 * both row types can share the one list.
 */
package com.jay.fragmentdemo4;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jay.fragmentdemo4.adapter.FishMicroblogAdapter;
import com.jay.fragmentdemo4.adapter.FishMicroblogMovieAdapter;
import com.jay.fragmentdemo4.bean.FishMicroblogBean;
import com.jay.fragmentdemo4.bean.FishMicroblogMovieBean;
import com.jay.fragmentdemo4.bean.WeiBoMessage;
import com.jay.fragmentdemo4.parent.BaseActivity;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.ImageLoadManager;
import com.jay.fragmentdemo4.util.JsonUtil;
import com.jay.fragmentdemo4.util.Utils;
import com.jay.fragmentdemo4.view.ZProgressHUD;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

/**
 * 休闲钓
 */
public class FishMicroblogActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, SwipeRefreshLayout.OnRefreshListener {

    private ImageView btn_back;
    private TextView btn_send;
    private TextView txt_topbar;
    private ListView lv_mlistView;
    /**
     * Each load replaces this with a new list instead of clearing it, so the adapter on screen
     * keeps its old list until the reply installs a new one.
     */
    private List<FishMicroblogBean> beans = new ArrayList<FishMicroblogBean>();
    /**
     * Holds video rows, which getMovieData fills one JSON array element at a time.
     */
    private List<FishMicroblogMovieBean.MessageBean> messageBeans = new ArrayList<FishMicroblogMovieBean.MessageBean>();
    private FishMicroblogAdapter adapter;
    private ImageLoadManager loadManager = ImageLoadManager.getLoaderInstace();

    private RadioGroup rg_tab_bar;
    private RadioButton rb_channel, rb_message, rb_movie;
    public static boolean isRefresh = false;

    /**
     * Holds "全部", "精华" or "视频"; any value other than the first two sends reloads to getMovieData.
     * It is set in onCreate before the first load and again in onCheckedChanged.
     */
    private String weibo_type;
    private ZProgressHUD dialog;
    private EditText etSearch;

    private SwipeRefreshLayout mSwipeLayout;
    private static final int REFRESH_COMPLETE = 0X110;

    /**
     * The Handler is created during field initialization on the main thread, so handleMessage runs
     * on the UI thread and may touch views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    // A pull-to-refresh clears the box and always reloads the current tab
                    // unfiltered.
                    etSearch.setText("");
                    if (weibo_type.equals("全部")) {
                        getData("", weibo_type);
                    } else if (weibo_type.equals("精华")) {
                        getJingData();
                    } else {
                        getMovieData("");
                    }
                    // The spinner stops as soon as the reload is issued, not when its reply
                    // arrives; the progress dialog covers the wait instead.
                    mSwipeLayout.setRefreshing(false);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fishmicroblog);
        // The dialog must exist before the first getData, because its callback shows it.
        dialog = new ZProgressHUD(this);
        setView();
        // Listeners are attached after setView has checked rb_channel, so that check fires no
        // onCheckedChanged, and the first load comes from the explicit getData below.
        setListener();
        String weibo_text = etSearch.getText().toString();
        // The type is set before the first load so later refreshes and searches go to the 全部 tab.
        weibo_type = "全部";
        getData(weibo_text, weibo_type);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sets CommunityPostActivity's static num to 0 each time this screen starts, including on
        // return from that screen.
        CommunityPostActivity.num = 0;
        // isRefresh is static and is set outside this class. It triggers a single reload of the
        // tab shown with the current search text, then clears itself.
        if (isRefresh) {
            isRefresh = false;
            String weibo_text = etSearch.getText().toString();
            getTabData(weibo_text);
        }
    }

    public void setView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_send = (TextView) findViewById(R.id.btn_send);
        txt_topbar = (TextView) findViewById(R.id.txt_topbar);
        lv_mlistView = (ListView) findViewById(R.id.lv_mlistView);
        rg_tab_bar = (RadioGroup) findViewById(R.id.rg_tab_bar);
        rb_channel = (RadioButton) findViewById(R.id.rb_channel);
        rb_message = (RadioButton) findViewById(R.id.rb_message);
        rb_movie = (RadioButton) findViewById(R.id.rb_movie);
        etSearch = (EditText) findViewById(R.id.etSearch);
        // The cursor stays hidden until the box is tapped, and onClick then shows it.
        etSearch.setCursorVisible(false);
        rb_channel.setChecked(true);
        btn_send.setText("写日志");
        txt_topbar.setText("休闲鱼志");

        // 刷新控件
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    /**
     * 设置监听
     */
    private void setListener() {
        btn_back.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        lv_mlistView.setOnItemClickListener(this);
        rg_tab_bar.setOnCheckedChangeListener(this);
        etSearch.setOnClickListener(this);
        // The clear icon shares onClick with the other views.
        findViewById(R.id.ivDeleteText).setOnClickListener(this);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; other actions return false and
                // are left to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏键盘
                    Utils.hideSoftKeyboard(FishMicroblogActivity.this, v);
                    // 实现具体的点击事件
                    String weibo_text = etSearch.getText().toString();
                    getTabData(weibo_text);
                    return true;
                }
                return false;
            }
        });
    }

    /** Loads the tab shown (weibo_type) with the given search text. */
    private void getTabData(String weibo_text) {
        // Example: with weibo_type "精华" and text "bass", this calls getJingData("bass"), which
        // uses the search endpoint instead of the plain 精华 list.
        if (weibo_type.equals("全部")) {
            getData(weibo_text, weibo_type);
        } else if (weibo_type.equals("精华")) {
            getJingData(weibo_text);
        } else {
            getMovieData(weibo_text);
        }
    }

    /**
     * 获取全部鱼博数据
     */
    private void getData(String weibo_text, String weibo_type) {
        AjaxParams params = new AjaxParams();
        // Search parameters are added only when Utils.IsNotNUll accepts the text; otherwise the
        // request carries no parameters.
        if (Utils.IsNotNUll(weibo_text)) {
            params.put("weibotag", "1");
            params.put("weibo_text", weibo_text);
        }

        Log.e("asp", "鱼博数据" + params.getParamString());
        Log.e("asp", "鱼博连接" + ConstantUtil.FishMicroblog);
        // A new list is made before the request, so a failed parse below leaves beans empty rather
        // than holding the previous results.
        beans = new ArrayList<FishMicroblogBean>();
        fh.get(ConstantUtil.FishMicroblog, params, new AjaxCallBack<Object>() {

            @Override
            public void onStart() {
                super.onStart();
                dialog.show();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dialog.cancel();
                Toast.makeText(FishMicroblogActivity.this, "网络不可链接！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("asp", "鱼博" + t);
                try {
                    String jsonStr = t.toString();
                    // Keeps the text from the first "{" to the last "}" inclusive. Without a
                    // brace, indexOf returns -1, substring throws, and the catch leaves beans as
                    // the empty list.
                    String json = jsonStr.substring(jsonStr.indexOf("{"), jsonStr.lastIndexOf("}") + 1);
                    WeiBoMessage message = JsonUtil.fromJson(json, WeiBoMessage.class);
                    if (message != null) {
                        beans = message.getMessage();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                // An empty result, including one from a failed parse, calls Utils.getDialog1 and
                // clears the search box, so the next read of the box gives an empty filter.
                if (beans.size() == 0) {
                    Utils.getDialog1(FishMicroblogActivity.this);
                    etSearch.setText("");
                }
                for (int i = 0; i < beans.size(); i++) {
                    String weibo_text = beans.get(i).getWeibo_text();
                    String[] text = null;
                    if (weibo_text != null && !weibo_text.equals("")) {
                        // split takes a regex, so the caret is escaped to match the literal "^"
                        // separator.
                        text = weibo_text.split("\\^");
                    }
                    if (text != null && text.length != 0) {
                        List<String> bitmaps = new ArrayList<String>();
                        for (int j = 0; j < text.length; j++) {
                            // Example: "p&img1.jpg^nice day^q&img2.jpg" splits into three parts.
                            // The first and third contain ".jpg", and splitting each on "&" keeps
                            // element 1, "img1.jpg" and "img2.jpg".
                            if (text[j].indexOf(".jpg") != -1) {
                                try {
                                    // At most three images are kept per row. A ".jpg" part with no
                                    // "&" throws ArrayIndexOutOfBoundsException, and the catch
                                    // skips it.
                                    if (bitmaps.size() < 3) {
                                        bitmaps.add(text[j].split("&")[1]);
                                    }
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            }
                        }
                        // setList is never called here for rows whose text is null or empty.
                        beans.get(i).setList(bitmaps);
                    }
                }

                // onItemClick reads the tapped row from the adapter set here.
                adapter = new FishMicroblogAdapter(FishMicroblogActivity.this, beans);
                lv_mlistView.setAdapter(adapter);
                dialog.cancel();
            }
        });
    }

    /**
     * 图片居中剪裁方法，调整大小，减少内存消耗
     *
     * @param original   原图
     * @param edgeLength 未使用，剪裁后的边长固定为150
     * @return 剪裁后并调整大小的图片
     */
    public static Bitmap centerSquareScaleBitmap(Bitmap original, int edgeLength) {

        edgeLength = 150;
        if (null == original || edgeLength <= 0) {

            return null;

        }

        Bitmap result = original;
        int widthOrg = original.getWidth();

        int heightOrg = original.getHeight();

        // A bitmap with either side at or below 150 is returned as is, neither scaled nor cropped.
        if (widthOrg > edgeLength && heightOrg > edgeLength) {

            // 压缩到一个最小长度是edgeLength的bitmap

            int longerEdge = edgeLength * Math.max(widthOrg, heightOrg) / Math.min(widthOrg, heightOrg);

            // For a 600x400 original, longerEdge is 150*600/400 = 225 in integer division, so it
            // is scaled to 225x150 with the shorter side at exactly 150.
            int scaledWidth = widthOrg > heightOrg ? longerEdge : edgeLength;

            int scaledHeight = widthOrg > heightOrg ? edgeLength : longerEdge;

            Bitmap scaledBitmap = null;

            try {

                scaledBitmap = Bitmap.createScaledBitmap(original, scaledWidth, scaledHeight, true);

            } catch (Exception e) {

                return null;
            }

            // 从图中截取正中间的正方形部分。

            int xTopLeft = (scaledWidth - edgeLength) / 2;

            // Continuing the 600x400 example, the crop starts at x = (225-150)/2 = 37 and y = 0
            // and takes the middle 150x150 square.
            int yTopLeft = (scaledHeight - edgeLength) / 2;

            try {

                result = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft, edgeLength, edgeLength);

                // Only the scaled copy made here is recycled; the caller's original is not
                // touched. A failure in either step returns null.
                scaledBitmap.recycle();

            } catch (Exception e) {

                return null;

            }

        }
        return result;
    }

    private void getMovieData(String weibo_text) {
        AjaxParams params = new AjaxParams();
        // Video search uses its own parameter names, wbridiotag and wbridio_name.
        if (Utils.IsNotNUll(weibo_text)) {
            params.put("wbridiotag", "1");
            params.put("wbridio_name", weibo_text);
        }
        messageBeans = new ArrayList<FishMicroblogMovieBean.MessageBean>();
        fh.get(ConstantUtil.FishMovie, params, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                dialog.show();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dialog.cancel();
                Toast.makeText(FishMicroblogActivity.this, "网络不可链接！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                // Unlike getData, this callback closes the dialog before parsing.
                dialog.cancel();
                Log.e("asp", "鱼博" + t);
                try {
                    String jsonStr = t.toString();
                    // The reply is cut from the first "[" to the last "]", and each element is
                    // parsed on its own. If one element fails, the catch ends the loop and keeps
                    // the rows already added.
                    String json = jsonStr.substring(jsonStr.indexOf("["), jsonStr.lastIndexOf("]") + 1);
                    JSONArray array = new JSONArray(json);
                    for (int i = 0; i < array.length(); i++) {
                        FishMicroblogMovieBean.MessageBean bean = JsonUtil.fromJson(array.getString(i),
                                FishMicroblogMovieBean.MessageBean.class);
                        messageBeans.add(bean);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                // Empty results are handled the same way as in getData.
                if (messageBeans.size() == 0) {
                    Utils.getDialog1(FishMicroblogActivity.this);
                    etSearch.setText("");
                }
                // This adapter is local and is not stored in the adapter field; onItemClick tells
                // the row types apart by class instead.
                FishMicroblogMovieAdapter adapter = new FishMicroblogMovieAdapter(FishMicroblogActivity.this, messageBeans);
                lv_mlistView.setAdapter(adapter);
            }
        });
    }

    /**
     * 获取精华数据
     */

    private void getJingData() {
        AjaxParams params = new AjaxParams();
        // Sends only weibo_import with no search text; tab changes and pull-to-refresh on the 精华
        // tab use this loader.
        params.put("weibo_import", "是");
        beans = new ArrayList<FishMicroblogBean>();
        fh.get(ConstantUtil.FishJingMicroblog, params, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                dialog.show();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dialog.cancel();
                Toast.makeText(FishMicroblogActivity.this, "网络不可链接！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("asp", "鱼博" + t);
                try {
                    String jsonStr = t.toString();
                    // The reply is parsed as in getData, but there is no image extraction and no
                    // empty-result dialog, so setList is not called on these rows.
                    String json = jsonStr.substring(jsonStr.indexOf("{"), jsonStr.lastIndexOf("}") + 1);
                    WeiBoMessage message = JsonUtil.fromJson(json, WeiBoMessage.class);
                    if (message != null) {
                        beans = message.getMessage();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                adapter = new FishMicroblogAdapter(FishMicroblogActivity.this, beans);
                lv_mlistView.setAdapter(adapter);
                dialog.cancel();

            }
        });
    }

    /**
     * 获取精华搜索数据
     */
    private void getJingData(String weibo_text) {
        AjaxParams params = new AjaxParams();
        // The search variant always sends weibo_import, adds weibo_text only when present, and
        // uses the FishJingMicroblogSearch endpoint.
        params.put("weibo_import", "是");
        if (Utils.IsNotNUll(weibo_text)) {
            params.put("weibo_text", weibo_text);
        }
        beans = new ArrayList<FishMicroblogBean>();
        fh.get(ConstantUtil.FishJingMicroblogSearch, params, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                dialog.show();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dialog.cancel();
                Toast.makeText(FishMicroblogActivity.this, "网络不可链接！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                dialog.cancel();
                Log.e("asp", "鱼博搜索" + t);
                try {
                    String jsonStr = t.toString();
                    String json = jsonStr.substring(jsonStr.indexOf("{"), jsonStr.lastIndexOf("}") + 1);
                    WeiBoMessage message = JsonUtil.fromJson(json, WeiBoMessage.class);
                    if (message != null) {
                        beans = message.getMessage();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                adapter = new FishMicroblogAdapter(FishMicroblogActivity.this, beans);
                lv_mlistView.setAdapter(adapter);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.etSearch:
                // Shows the cursor that setView hid.
                etSearch.setCursorVisible(true);
                break;
            case R.id.ivDeleteText:
                String weibo_text = etSearch.getText().toString();
                getTabData(weibo_text);
                break;

            case R.id.btn_send:// 发表
                // When the user comes back, onStart reloads only if isRefresh was set in the
                // meantime.
                Intent intent = new Intent(FishMicroblogActivity.this, CommunityPostActivity.class);
                startActivity(intent);
                break;

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is read from the adapter shown, so while a reload is pending or after it failed
        // (beans or messageBeans already replaced) a tap opens the row the user sees.
        if (parent.getItemAtPosition(position) instanceof FishMicroblogMovieBean.MessageBean) {
            FishMicroblogMovieBean.MessageBean bean = (FishMicroblogMovieBean.MessageBean) parent.getItemAtPosition(position);
            Intent intent = new Intent(FishMicroblogActivity.this, WebViewActivity.class);
            intent.putExtra("id", bean.getWbridio_id());
            intent.putExtra("name", bean.getWbridio_name());
            intent.putExtra("user_id", bean.getUserid());
            startActivity(intent);
        } else {
            // Any row that is not a video bean is cast to FishMicroblogBean. Both branches pass
            // the same extra keys, "id", "name" and "user_id", to their target screens.
            FishMicroblogBean bean = (FishMicroblogBean) parent.getItemAtPosition(position);
            Intent intent = new Intent(FishMicroblogActivity.this, FishMicroblogDetailsActivity.class);
            intent.putExtra("id", bean.getWeibo_id());
            intent.putExtra("name", bean.getWeibo_name());
            intent.putExtra("user_id", bean.getWeibo_userid());
            startActivity(intent);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Because the box is cleared first, weibo_text is empty here and every tab switch loads
        // unfiltered.
        etSearch.setText("");
        String weibo_text = etSearch.getText().toString();
        switch (checkedId) {

            case R.id.rb_channel:
                weibo_type = "全部";
                getData(weibo_text, weibo_type);
                break;
            case R.id.rb_message:
                weibo_type = "精华";
                // The 精华 tab uses the loader with no arguments, not the search variant.
                getJingData();
                break;
            case R.id.rb_movie:
                weibo_type = "视频";
                getMovieData(weibo_text);
                break;

        }
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // The reload runs 2000 ms after the pull, when mHandler receives REFRESH_COMPLETE.
        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
    }
}
