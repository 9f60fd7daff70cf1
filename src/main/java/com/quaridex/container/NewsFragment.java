/*
 * Lists the stored news from a cursor given by NewsManager, wrapped in a pull-to-refresh layout.
 * Every time the view is created, and on every pull, it asks NewsManager to update the feed. When
 * the update finishes it reloads the list and ends the refresh. On its first creation from a
 * notification it also selects one item: the item whose id came with the pending notification
 * action, or the first row. A selection marks the item read, redraws the list and passes the item
 * to the listener set by the host activity.
 */
package com.quaridex.container;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torvibex.component.news.NewsManager;
import com.torvibex.component.news.model.NewsItem;

/**
 * The news list: stored items newest first, unread ones bold; pulling down fetches the feed again.
 * Opened from a news notification, it selects the announced item (the newest when none is named).
 */
public class NewsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    NewsItemListener itemListener;
    SwipeRefreshLayout refreshLayout;
    private NewsAdapter adapter;
    /**
     * True only until the first completed update that has rows, so the automatic selection happens
     * at most once.
     */
    private boolean selectNewest;
    /**
     * The id announced by the notification, or -1 when there is none.
     */
    private long selectId = -1;

    public static NewsFragment newInstance(boolean selectNewest) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putBoolean("ads_from_notification", selectNewest);
        fragment.setArguments(args);
        return fragment;
    }

    public final void setItemListener(NewsItemListener listener) {
        this.itemListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getActivity().getApplicationContext();
        // NewsManager is initialised on every onCreate, before any query or update.
        NewsManager.getInstance().init(new NewsNotificationProvider(context));
        // A restored fragment never selects again, so a rotation does not reopen the item.
        selectNewest = savedInstanceState == null && getArguments() != null
                && getArguments().getBoolean("ads_from_notification", false);
        if (selectNewest && NavigationAction.isPending(NavigationAction.NOTIFICATION_NEWS)) {
            // Taking the pending action consumes it, so it is handled once. An id that is not an
            // Integer leaves -1, and the first row is selected instead.
            Object id = NavigationAction.takePending().second;
            selectId = id instanceof Integer ? (Integer) id : -1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        ListView list = new ListView(context);
        list.setId(R.id.list);
        adapter = new NewsAdapter(this, context, NewsManager.getInstance().query(context));
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.addView(list);
        refreshLayout.setOnRefreshListener(this);
        return refreshLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view exists, since onRefresh uses refreshLayout.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The spinner is shown at once. The update's callback turns it off.
        refreshLayout.setRefreshing(true);
        NewsManager.getInstance().update(getActivity(), new UpdateDoneRunnable());
    }

    /** Shows the stored items again, keeping the selection. */
    final void reload() {
        if (adapter != null && getActivity() != null) {
            // Requeries the stored items, so changes such as read flags show in the list.
            adapter.swapCursor(NewsManager.getInstance().query(getActivity()));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        select((NewsItem) adapter.getItem(position));
    }

    private void select(NewsItem item) {
        // Marks the item read first, so the reload that follows draws it as read.
        NewsManager.getInstance().markRead(getActivity(), item);
        adapter.setSelectedItem(item);
        reload();
        if (itemListener != null) {
            itemListener.onItemClick(item);
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the cursor with the view. The adapter is recreated in the next onCreateView.
        adapter.swapCursor(null);
        refreshLayout = null;
        super.onDestroyView();
    }

    private final class UpdateDoneRunnable implements Runnable {
        @Override
        public void run() {
            // A null refreshLayout means the view was destroyed before the update finished, so the
            // result is ignored.
            if (refreshLayout == null) {
                return;
            }
            // These runnables are run directly on this thread, not posted.
            new NewsReloadRunnable(NewsFragment.this).run();
            new NewsStopRefreshRunnable(NewsFragment.this).run();
            if (selectNewest && adapter.getCount() > 0) {
                selectNewest = false;
                NewsItem newest = (NewsItem) adapter.getItem(0);
                // The whole list is scanned and the last row with a matching id wins. If no row
                // matches, the first row stays selected.
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (adapter.getItemId(i) == selectId) {
                        newest = (NewsItem) adapter.getItem(i);
                    }
                }
                NewsManager.getInstance().markRead(getActivity(), newest);
                adapter.setSelectedItem(newest);
                reload();
                // The listener is called through a post, so the host gets the item after this
                // update callback has finished.
                refreshLayout.post(new NewsSelectRunnable(NewsFragment.this, newest));
            }
        }
    }
}
