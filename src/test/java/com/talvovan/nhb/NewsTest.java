/*
 * Exercises the home news list, the news search and the news page against the test server. list,
 * row and title read the RecyclerView by adapter position and scroll first, because a RecyclerView
 * only binds rows near the screen. pull sends a real drag to the SwipeToLoadLayout, so refresh and
 * load-more go through its own touch handling. arrangeNews adds news rows ahead of the seed data,
 * and opened returns the news a tap handed to the page screen. Each test logs in first.
 */
package com.talvovan.nhb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talvovan.nhb.bean.NewsBean;
import com.talvovan.nhb.constant.Constant;
import com.talvovan.nhb.view.activity.MainActivity;
import com.talvovan.nhb.view.activity.SearchNewsActivity;
import com.talvovan.nhb.view.activity.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** News on the home tab, the news search, and the news page they open. */
public class NewsTest extends AppTest {

    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.swipe_target);
    }

    /** The row at this adapter position, scrolled into view. */
    static View row(Activity activity, int position) {
        list(activity).scrollToPosition(position);
        // Idling the main looper lets the scroll lay out and bind the row; without it the view
        // holder lookup below could return null.
        ShadowLooper.idleMainLooper();
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    static String title(Activity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.tv_news_title)).getText().toString();
    }

    /** A finger drag on the list: down at its top refreshes, up at its end loads more. */
    static void pull(Activity activity, boolean down) {
        RecyclerView rv = list(activity);
        // The list is scrolled to the end it is pulled from, because the layout only takes over a
        // pull when the list cannot scroll further that way.
        rv.scrollToPosition(down ? 0 : rv.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
        View swipe = activity.findViewById(R.id.swipeToLoad);
        // The drag starts mid-layout and moves 150 dp, past the layout's 64 dp trigger; density
        // turns dp into the pixels MotionEvent uses. A positive dy pulls down, a negative one
        // pulls up.
        float y = swipe.getHeight() / 2f, dy = (down ? 150 : -150) * activity.getResources().getDisplayMetrics().density;
        for (int i = 0; i <= 5; i++) {
            // Six events: DOWN at i=0, MOVE for i from 1 to 4 and UP at i=5. The offset grows by a
            // quarter of dy per step and stays at full dy for the UP; with density 1 pulling down
            // that is 0, 37.5, 75, 112.5, 150, 150.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            swipe.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, action, 10, y + dy * Math.min(i, 4) / 4, 0));
        }
        // Idling runs the listener call the layout posts when a pull triggers.
        ShadowLooper.idleMainLooper();
    }

    static int count(Activity activity) {
        RecyclerView.Adapter<?> adapter = list(activity).getAdapter();
        // -1 marks a list with no adapter yet, so a wait for any count, 0 included, cannot pass
        // early.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** News items "<prefix> 1".."<prefix> n" of a class, newer than the seed's. */
    static void arrangeNews(int classId, String prefix, int n) {
        for (int i = 1; i <= n; i++) {
            // Ids start at 101 and minutes fall from 59 as i grows, so item 1 is the newest; n
            // must stay below 60 or the minutes go negative. Since ids repeat, a later call
            // replaces the earlier items with the same number.
            server.put("news", new Gson().fromJson(String.format("{id:%d,classId:%d,title:'%s %d',content:'%s',"
                    + "thumbnail:'3',updateTime:'2021-01-01 08:%02d:00'}", 100 + i, classId, prefix, i, prefix, 60 - i), JsonObject.class));
        }
    }

    static NewsBean opened(Activity activity) {
        Intent intent = waitForStarted(activity);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getParcelableExtra(Constant.IntentKey.NEWS);
    }

    private static List<String> tabs(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.layout_tab);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) names.add(tabs.getTabAt(i).getText().toString());
        return names;
    }

    @Test
    public void homeShowsClassTabsAndNewsWithBannerAndOpensAnItem() {
        loginAs("13800000001");
        MainActivity main = launch(MainActivity.class);
        // Four rows are the banner at position 0 plus three news of the first class, so titles
        // start at position 1.
        waitUntil(() -> count(main) == 4);
        assertEquals(List.of("农业资讯", "政策法规", "种植技术", "养殖技术"), tabs(main));
        assertEquals("今年夏粮再获丰收", title(main, 1));
        assertEquals("农产品电商销售持续走高", title(main, 3));
        assertEquals("农业资讯", ((TextView) row(main, 3).findViewById(R.id.tv_news_type)).getText().toString());
        ((android.view.ViewGroup) row(main, 0)).getChildAt(0).performClick(); // the banner
        // Which banner page comes first is not fixed, so either of the two banner news is
        // accepted.
        assertTrue(List.of("今年夏粮再获丰收", "智慧农业示范园区建设加快").contains(opened(main).getTitle()));
        click(main, R.id.et_search);
        assertEquals(SearchNewsActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
        row(main, 2).performClick();
        NewsBean news = opened(main);
        assertEquals("智慧农业示范园区建设加快", news.getTitle());

        // Robolectric does not start activities by itself, so the page is launched by hand with
        // the news the tap passed.
        WebViewActivity page = launch(WebViewActivity.class, new Intent(main, WebViewActivity.class).putExtra(Constant.IntentKey.NEWS, news));
        // The page loads the news content as HTML data, not as a URL.
        assertEquals("<p>物联网设备在示范园区全面铺开。</p>", shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data);

        ((TabLayout) main.findViewById(R.id.layout_tab)).getTabAt(3).select();
        // Checking a title as well as the count makes sure the rows are those of the class on tab
        // 3.
        waitUntil(() -> count(main) == 3 && "高温季节鱼塘增氧技巧".equals(title(main, 1)));
        assertEquals("生猪养殖环境控制", title(main, 2));
    }

    @Test
    public void homeRefreshesAndLoadsMorePagesAndFallsBackToStoredTabs() {
        loginAs("13800000001");
        // The 25 extra news fill the first page, giving 21 rows: the banner plus a page of 20.
        arrangeNews(1, "资讯", 25);
        MainActivity main = launch(MainActivity.class);
        waitUntil(() -> count(main) == 21);
        assertEquals("资讯 1", title(main, 1));
        pull(main, false);
        // The second page brings the remaining 5 plus the class's 3 seed news: 1 + 25 + 3 = 29
        // rows.
        waitUntil(() -> count(main) == 29);
        assertEquals("资讯 25", title(main, 25));
        assertEquals("今年夏粮再获丰收", title(main, 26));
        // Ids 101 and 102 are reused, so these replace the first two items, and a refresh goes
        // back to a first page of 21 rows.
        arrangeNews(1, "新闻", 2);
        pull(main, true);
        waitUntil(() -> count(main) == 21 && "新闻 1".equals(title(main, 1)));
        // Item 3 was not replaced, so it keeps its old title.
        assertEquals("资讯 3", title(main, 3));

        // A new class on the server is stored with the tabs; when the classes cannot be read
        // (unreadable answer), the stored ones make the tabs and the first one's news load.
        JsonObject newClass = new Gson().fromJson("{id:5,name:'新分类'}", JsonObject.class);
        server.put("newsClasses", newClass);
        MainActivity first = launch(MainActivity.class);
        waitUntil(() -> tabs(first).size() == 5);
        // A name that is an object makes the class answer unreadable at the next launch.
        newClass.add("name", new JsonObject());
        server.put("newsClasses", newClass);
        MainActivity second = launch(MainActivity.class);
        waitUntil(() -> count(second) == 21);
        assertEquals(List.of("农业资讯", "政策法规", "种植技术", "养殖技术", "新分类"), tabs(second));
        assertEquals("新闻 1", title(second, 1));
    }

    @Test
    public void bannerWithoutPicturesHasNoPagesAndARefreshReplacesItsPictures() {
        loginAs("13800000001");
        // The first two seed news are put back without a thumbnail.
        JsonArray seed = server.read("news");
        for (int i = 0; i < 2; i++) {
            JsonObject news = seed.get(i).getAsJsonObject();
            news.remove("thumbnail");
            server.put("news", news);
        }
        MainActivity main = launch(MainActivity.class);
        waitUntil(() -> count(main) == 4);
        // With no news carrying a picture, the banner row has no pages.
        assertEquals(0, ((ViewGroup) row(main, 0)).getChildCount());

        // One new news, with thumbnail 3, gives the banner a picture once the refresh runs.
        arrangeNews(1, "资讯", 1);
        pull(main, true);
        waitUntil(() -> count(main) == 5 && ((ViewGroup) row(main, 0)).getChildCount() > 0);
        ViewPager banner = (ViewPager) row(main, 0);
        List<View> old = new ArrayList<>();
        // The current page views are kept so the test can later check they were dropped.
        for (int i = 0; i < banner.getChildCount(); i++) old.add(banner.getChildAt(i));
        arrangeNews(1, "资讯", 2);
        pull(main, true);
        waitUntil(() -> count(main) == 6);
        // Moving through the pages makes the ViewPager drop and rebuild pages, so views from
        // before the refresh must have left it.
        for (int i = 0; i < 3; i++) {
            banner.setCurrentItem(banner.getCurrentItem() + 1, false);
            ShadowLooper.idleMainLooper();
        }
        // Each old page is detached, so the refresh replaced the banner's pictures rather than
        // adding to them.
        for (View view : old) assertNull(view.getParent());
    }

    @Test
    public void searchListsPagedResultsForTheKeywordAndOpensOne() {
        loginAs("13800000001");
        SearchNewsActivity search = launch(SearchNewsActivity.class);
        // Spaces around the keyword are trimmed, and search results have no banner, so titles
        // start at position 0.
        type(search, R.id.et_search, " 补贴 ");
        click(search, R.id.tv_search);
        waitUntil(() -> count(search) == 2);
        assertEquals("耕地地力保护补贴发放通知", title(search, 0));
        assertEquals("农机购置补贴政策解读", title(search, 1));
        row(search, 1).performClick();
        assertEquals("<p>补贴范围覆盖智能监测设备。</p>", opened(search).getContent());

        // Twenty-one matches in class 3 fill one page of 20 and leave one for load-more.
        arrangeNews(3, "补贴种植", 21);
        type(search, R.id.et_search, "种植");
        click(search, R.id.tv_search);
        waitUntil(() -> count(search) == 20 && "补贴种植 1".equals(title(search, 0)));
        pull(search, false);
        waitUntil(() -> count(search) == 21);
        assertEquals("补贴种植 21", title(search, 20));

        type(search, R.id.et_search, "无此新闻");
        click(search, R.id.tv_search);
        // A keyword with no match empties the list: the count is 0, not -1.
        waitUntil(() -> count(search) == 0);
        // An unreadable answer (a title that is no text).
        server.put("news", new Gson().fromJson("{id:99,title:{},content:'无此新闻',updateTime:'2020'}", JsonObject.class));
        // The same keyword now matches only the unreadable item, so the search fails.
        click(search, R.id.tv_search);
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("搜索新闻："));
        // The failed search ends its refresh, so the next one runs.
        type(search, R.id.et_search, "农机");
        click(search, R.id.tv_search);
        // Only one news contains this keyword.
        waitUntil(() -> count(search) == 1);
        assertEquals("农机购置补贴政策解读", title(search, 0));
    }
}
