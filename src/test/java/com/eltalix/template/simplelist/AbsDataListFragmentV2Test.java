package com.eltalix.template.simplelist;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.connect.HttpResult;
import com.eltalix.template.R;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.simplelist.entity.BaseNetListData;
import com.eltalix.template.simplelist.viewholder.AbsDataListVH;
import com.eltalix.template.widget.LoadMoreView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import header.ViewHeader;
import io.reactivex.Flowable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import listing.BaseListItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The list template's paging, empty and error states, with pages served by test Flowables.
 */
@RunWith(RobolectricTestRunner.class)
public class AbsDataListFragmentV2Test {

    static class Item implements BaseListItem {
        final String name;

        Item(String name) {
            this.name = name;
        }

        @Override
        public String getUniqueKey() {
            return name;
        }
    }

    static class Page extends BaseNetListData<Item> {
        final List<Item> list;
        final boolean more;

        Page(boolean more, String... names) {
            this.more = more;
            list = new ArrayList<>();
            for (String name : names) {
                list.add(new Item(name));
            }
        }

        @Override
        public List<Item> getList() {
            return list;
        }

        @Override
        public boolean hasMoreData() {
            return more;
        }
    }

    public static class Holder extends AbsDataListVH<Item> {
        public Holder(View view) {
            super(view);
        }

        @Override
        public void initView() {
        }

        @Override
        public void setData(Item data) {
            ((TextView) itemView).setText(data.name);
        }
    }

    public static class ListFragment extends AbsDataListFragmentV2<Item, Page, Holder> {
        final Map<Integer, Flowable<HttpResult<Page>>> pages = new HashMap<>();
        final List<Integer> requested = new ArrayList<>();
        final LoadMoreView footer = new LoadMoreView();

        @Override
        public Flowable<HttpResult<Page>> provideDataObservable(int requestPageNo) {
            requested.add(requestPageNo);
            return pages.get(requestPageNo);
        }

        @Override
        public LoadMoreView getLoadingMoreView() {
            return footer;
        }

        @Override
        public boolean convert(Holder holder, Item data) {
            return false;
        }

        @Override
        public int getCloseIconReses() {
            return 0;
        }

        @Override
        public RecyclerView.ItemDecoration getItemDecoration() {
            return null;
        }

        @Override
        public int getItemLayoutResId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public String getPageMinTitle() {
            return "";
        }

        @Override
        public String getPageTitle() {
            return "";
        }

        @Override
        public ViewHeader getViewHeader() {
            return null;
        }

        @Override
        public void onListItemClick(int position, View view, Item data) {
        }

        @Override
        public boolean isNeedLoadMore() {
            return true;
        }

        @Override
        public ErrorData getErrorData() {
            return null;
        }
    }

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static Flowable<HttpResult<Page>> ok(Page page) {
        return Flowable.just(new HttpResult<>(HttpResult.CODE_SUCCESS, "", page));
    }

    /**
     * Shows the fragment, which asks for page 0 once its activity is created.
     */
    private static ListFragment show(ListFragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private static String emptyViewTitle(ListFragment fragment) {
        View emptyView = fragment.mDataListAdapter.getEmptyView();
        assertNotNull(emptyView);
        assertEquals(1, fragment.mDataListAdapter.getEmptyViewCount());
        return ((TextView) emptyView.findViewById(R.id.loading_retry_title)).getText().toString();
    }

    @Test
    public void pagesAreAppendedAndLoadMoreEndsOnTheLastPage() {
        ListFragment fragment = new ListFragment();
        fragment.pages.put(0, ok(new Page(true, "a", "b")));
        fragment.pages.put(1, ok(new Page(false, "c", "d")));
        // The first page does not fill the screen, so its footer shows at once and asks for page 1.
        show(fragment);

        assertEquals(Arrays.asList(0, 1), fragment.requested);
        List<String> names = new ArrayList<>();
        for (Item item : fragment.mDataListAdapter.getData()) {
            names.add(item.name);
        }
        assertEquals(Arrays.asList("a", "b", "c", "d"), names);
        assertEquals(LoadMoreView.STATUS_END, fragment.footer.getLoadMoreStatus());
        assertEquals(1, fragment.mDataListAdapter.getLoadMoreViewCount());
    }

    @Test
    public void anEmptyFirstPageShowsTheEmptyState() {
        ListFragment fragment = show(withFirstPage(ok(new Page(false))));

        assertTrue(fragment.mDataListAdapter.getData().isEmpty());
        assertEquals("暂无内容", emptyViewTitle(fragment));
    }

    @Test
    public void aFailedFirstPageShowsTheErrorState() {
        ListFragment fragment = show(withFirstPage(Flowable.error(new SocketTimeoutException())));

        assertTrue(fragment.mDataListAdapter.getData().isEmpty());
        assertEquals("页面走到外星去了", emptyViewTitle(fragment));
    }

    private static ListFragment withFirstPage(Flowable<HttpResult<Page>> page) {
        ListFragment fragment = new ListFragment();
        fragment.pages.put(0, page);
        return fragment;
    }
}
