/*
 * Shows storage locations, each with a used-space bar, in two forms. One is a destination picker
 * where the user chooses where a download goes. The other is a manager that lists downloaded
 * dictionary bases under the location holding them, with delete and, when allowed, drag between
 * locations. populate builds the manager from either constructor: showDialog shows it as its own
 * dialog, while createManageView returns only its content view for embedding elsewhere. Every
 * location row carries its StorageLocation as view tag, which updateSpaceBars relies on, and row
 * titles are numbered only when several locations of one kind exist.
 */
package com.quaridex.container.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quaridex.container.AvailabilityStatus;
import com.quaridex.container.DictionaryDownloadManager;
import com.quaridex.container.DownloadMode;
import com.quaridex.container.R;
import com.quaridex.container.ResultCallback;
import com.quaridex.container.StorageLocation;
import com.quaridex.container.StorageLocations;
import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.ContentType;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.util.SizeFormatter;
import com.torvibex.component.http_downloader.DiskSpaceUtils;
import com.evrivo.branding.BrandSpecs;

import java.io.File;
import java.util.LinkedList;

public final class ManageBasesDialog extends Dialog
{
	/**
	 * True when this instance is shown as its own dialog; false when only contentView is used by
	 * createManageView, in which case populate skips setContentView.
	 */
	private final boolean standalone;
	
	/**
	 * Root view built by populate; createManageView hands it out and setProgressVisible looks up
	 * the progress view inside it.
	 */
	View contentView;
	
	private ManageBasesDialog(final Activity activity, final DictionaryInfo info, final LinkedList <StorageLocation> locations, final Runnable callback, final MoveHandler moveHandler, final MoveWithCallbackHandler moveWithCallbackHandler)
	{
		super(activity, R.style.ContainerDialogTheme);
		
		standalone = true;
		
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		
		populate(activity, info, locations, callback, moveHandler, moveWithCallbackHandler);
	}
	
	/**
	 * Builds the embedded, non-standalone variant; the byte parameter only selects this overload
	 * and its value is never read.
	 */
	private ManageBasesDialog(final Activity activity, final DictionaryInfo info, final LinkedList <StorageLocation> locations, final Runnable callback, final MoveHandler moveHandler, final MoveWithCallbackHandler moveWithCallbackHandler, final byte dummy)
	{
		super(activity, R.style.ContainerDialogTheme);
		
		standalone = false;
		
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		
		populate(activity, info, locations, callback, moveHandler, moveWithCallbackHandler);
	}
	
	/**
	 * Builds, shows and returns a dialog with one radio row per location. The first location with
	 * room for the item's remaining bytes is preselected, and confirming passes the chosen
	 * location to userCallback through DestinationConfirmListener.
	 */
	public final static Dialog createDestinationPicker(final Activity activity, final CatalogItem item, final LinkedList <StorageLocation> locations, final ResultCallback <StorageLocation, Boolean> userCallback)
	{
		final View contentView = LayoutInflater.from(activity).inflate(R.layout.download_destination, null);

		final LinearLayout locationsView = new LinearLayout(activity);
		locationsView.setOrientation(LinearLayout.VERTICAL);
		
		((ScrollView)contentView.findViewById(R.id.scroll)).addView(locationsView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		// Counts internal-like and removable locations separately so titles get a number only when
		// a kind repeats: two removable cards read as the external title plus " (1)" and " (2)",
		// while a single internal location gets no suffix.
		int locationsInternal = 0;
		int locationsStorage = 0;
		
		// The internal location, any emulated location and any non-removable location all count as
		// internal; only removable, non-emulated ones count as external.
		for(final StorageLocation location : locations)
			if ((location == StorageLocations.internalLocation)||(location.emulated)||(!location.removable))
				locationsInternal ++;
			else
				locationsStorage ++;

		
		int indexInternal = 0;
		int indexStorage = 0;

		for(final StorageLocation location : locations)
		{
			// With a root given, inflate attaches the new row to locationsView and returns the
			// root, so the row just added is fetched as the last child.
			LayoutInflater.from(activity).inflate(R.layout.download_destionation_storage, locationsView);
			final View child = locationsView.getChildAt(locationsView.getChildCount() - 1);
			
			// The tag carries the location for the click and confirm listeners, which receive the
			// row or its container rather than the location itself.
			child.setTag(location);
			
			((TextView)child.findViewById(R.id.title)).setText((((location == StorageLocations.internalLocation)||(location.emulated)||(!location.removable)) ? activity.getString(R.string.download_destination_internal) + ((locationsInternal > 1) ? " (" + (++ indexInternal) + ")" : "") : activity.getString(R.string.download_destination_external) + ((locationsStorage > 1) ? " (" + (++ indexStorage) + ")" : "")));
			
			updateSpaceBar(location, child);
			
			// Room is judged against what is still left to download of the item at this location,
			// not against its full size.
			final boolean enough = DiskSpaceUtils.hasEnoughSpace(new File(location.path), item.getRemainingBytes(location));
			
			// The container's tag holds the currently selected row; only the first row with enough
			// space becomes selected, and later rows never override it here.
			if ((locationsView.getTag() == null)&&(enough))
			{
				child.setSelected(true);
				child.requestFocus();
				
				locationsView.setTag(child);
			}
			
			// Rows without room cannot take focus and have a disabled radio, but still get a
			// listener, which is told through the enough flag.
			child.setFocusable(enough);
			child.findViewById(R.id.radio).setEnabled(enough);
			
			child.setOnClickListener(new DestinationClickListener(enough, activity, locationsView, child));
		}
		
		final Dialog dialog = new ContainerDialog(activity);

		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		
		dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		final View ok = contentView.findViewById(R.id.ok);
		
		// If no location has room, OK stays disabled and gets no listener, so the dialog can only
		// be cancelled.
		ok.setEnabled(locationsView.getTag() != null);
		
		if (ok.isEnabled())
			ok.setOnClickListener(new DestinationConfirmListener(userCallback, locationsView, dialog));
		
		dialog.show();
		
		return dialog;
	}
	
	/**
	 * Returns the manager layout for embedding in another screen. The dialog object built here is
	 * never shown, but its listeners keep referring to it. Its OK action is a no-op runnable, and
	 * the OK button and header pencil are hidden.
	 */
	public final static View createManageView(final Activity activity, final DictionaryInfo info, final LinkedList <StorageLocation> locations, final MoveHandler moveHandler, final MoveWithCallbackHandler moveWithCallbackHandler)
	{
		final View contentView = new ManageBasesDialog(activity, info, locations, new NoOpRunnable(), moveHandler, moveWithCallbackHandler, (byte)0).contentView;
		
		final View okView = contentView.findViewById(R.id.ok);
		
		okView.setVisibility(View.GONE);
		okView.setOnClickListener(null);
		
		contentView.findViewById(R.id.header_pencil).setVisibility(View.GONE);
		
		return contentView;
	}
	
	/**
	 * Every base row gets a delete listener; a long-click that starts a drag is added only when
	 * allowDrag is true.
	 */
	final void bindItemActions(final Activity activity, final DictionaryInfo info, final StorageLocation location, final LinkedList <StorageLocation> locations, final CatalogItem item, final View child, final LinearLayout locationContainer, final boolean allowDrag, final LinkedList <View> allChildren, final MoveHandler moveHandler)
	{
		child.findViewById(R.id.delete).setOnClickListener(new DeleteClickListener(this, activity, moveHandler, info, location, locations, item, locationContainer, child, allChildren));
		
		if (allowDrag)
			child.setOnLongClickListener(new DragStartListener(this, location, child));
	}

	public final static void showDialog(final Activity activity, final DictionaryInfo info, final LinkedList <StorageLocation> locations, final Runnable callback, final MoveHandler moveHandler, final MoveWithCallbackHandler moveWithCallbackHandler)
	{
		new ManageBasesDialog(activity, info, locations, callback, moveHandler, moveWithCallbackHandler).show();
	}
	
	/**
	 * Same as bindItemActions with dragging always enabled, for callers that rebind a row after it
	 * has been moved.
	 */
	static void bindDraggableItemActions(final ManageBasesDialog dialog, final Activity activity, final DictionaryInfo info, final StorageLocation location, final LinkedList <StorageLocation> locations, final CatalogItem item, final View child, final LinearLayout locationContainer, final LinkedList <View> allChildren, final MoveHandler moveHandler)
	{
		dialog.bindItemActions(activity, info, location, locations, item, child, locationContainer, true, allChildren, moveHandler);
	}
	
	/**
	 * Writes the free and total text and splits the bar between the used and spacer views by
	 * layout weight, which together always sum to 100. Example: total 64 GB and free 16 GB give
	 * used 75 and spacer 25.
	 */
	static void updateSpaceBar(final StorageLocation location, final View child)
	{
		final long free = DiskSpaceUtils.getFreeSpace(new File(location.path));
		final long total = DiskSpaceUtils.getTotalSpace(new File(location.path));
		
		((TextView)child.findViewById(R.id.free)).setText(child.getContext().getString(R.string.download_destination_free, SizeFormatter.formatSize(free), SizeFormatter.formatSize(total)));
		
		// The cast truncates toward zero, so 99.9% used gives 99.
		int usedPercent = (int)((double)(total - free)/(double)total * 100);
		
		// A nearly empty disk is drawn with at least 3% used so the bar stays visible; a disk
		// reporting free equal to total keeps 0.
		if ((usedPercent < 3)&&(free < total))
			usedPercent = 3;
		
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)child.findViewById(R.id.used).getLayoutParams();
		
		params.weight = usedPercent;
		
		child.findViewById(R.id.used).setLayoutParams(params);

		params = (LinearLayout.LayoutParams)child.findViewById(R.id.used_spacer).getLayoutParams();
		
		params.weight = 100 - usedPercent;
		
		child.findViewById(R.id.used_spacer).setLayoutParams(params);
	}
	
	/**
	 * Refreshes every row after a move or delete changes free space; each child must be tagged
	 * with its StorageLocation.
	 */
	static void updateSpaceBars(final LinkedList <View> children)
	{
		for(final View child : children)
			updateSpaceBar((StorageLocation)child.getTag(), child);
	}
	
	/**
	 * An emulated or non-removable primary location shares its files with the internal location,
	 * so both are returned. Any other location, including internalLocation itself, is returned
	 * alone.
	 */
	static StorageLocation[] getBaseLocations(final StorageLocation location, final LinkedList <StorageLocation> locations)
	{
		// an emulated or non-removable primary storage is paired with the internal location
		return ((location != StorageLocations.internalLocation)&&((location.emulated)||(!location.removable))&&(StorageLocations.isPrimaryLocation(location, locations))) ? new StorageLocation[] { location, StorageLocations.internalLocation } : new StorageLocation[] { location };
	}
	
	/**
	 * Builds the manager: one row per location, each listing the downloaded bases that live there,
	 * with delete, optional drag and drop targets, and the OK action.
	 */
	private final void populate(final Activity activity, final DictionaryInfo info, final LinkedList <StorageLocation> locations, final Runnable callback, final MoveHandler moveHandler, final MoveWithCallbackHandler moveWithCallbackHandler)
	{
		contentView = LayoutInflater.from(activity).inflate(R.layout.manage, null);
		
		// Giving the progress overlay a click listener makes it clickable, so taps on it while it
		// is visible do not reach the rows underneath.
		contentView.findViewById(R.id.progress).setOnClickListener(new NoOpClickListener(this));
		
		final LinearLayout locationsView = new LinearLayout(activity);
		locationsView.setOrientation(LinearLayout.VERTICAL);
		
		((ScrollView)contentView.findViewById(R.id.scroll)).addView(locationsView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		int locationsInternal = 0;
		int locationsStorage = 0;
		
		for(final StorageLocation location : locations)
			if ((location == StorageLocations.internalLocation)||(location.emulated)||(!location.removable))
				locationsInternal ++;
			else
				locationsStorage ++;

		int indexInternal = 0;
		int indexStorage = 0;
		
		final LinkedList <Pair <CatalogItem, DownloadMode>> items = new LinkedList <Pair <CatalogItem, DownloadMode>>();

		// Collects only fully downloaded bases of the four content types, pairing each with its
		// current request mode so update downloads can be handled separately.
		for(final CatalogItem item : info.getEntriesOfTypes(false, ContentType.DICT, ContentType.PICT, ContentType.SOUND, ContentType.GAME))
			if (DictionaryDownloadManager.getInstance().getBaseState(info, item) == AvailabilityStatus.DOWNLOADED)
				items.add(new Pair <CatalogItem, DownloadMode>(item, DictionaryDownloadManager.getInstance().getRequestStatus(item).mode));
		
		final String delete = activity.getString(R.string.manage_bases_message_delete);

		// The hint always mentions dragging and deleting, and adds the restore-purchase line only
		// when the brand supports sync.
		String message = activity.getString(R.string.manage_bases_message_drag) + " " + delete;
		
		if (BrandSpecs.getInstance().hasSync())
			message += " " + activity.getString(R.string.manage_bases_message_restore_purchase);
		
		// Dragging needs somewhere to drag to and something to drag: at least two locations and at
		// least one downloaded base.
		final boolean allowDrag = ((locationsInternal + locationsStorage > 1)&&(!items.isEmpty()));
		
		((TextView)contentView.findViewById(R.id.message)).setText(message);
		
		// All location rows, shared with the listeners so a move or delete can refresh every space
		// bar.
		final LinkedList <View> allChildren = new LinkedList <View>();
		
		for(final StorageLocation location : locations)
		{
			LayoutInflater.from(activity).inflate(R.layout.manage_storage, locationsView);
			final View child =  locationsView.getChildAt(locationsView.getChildCount() - 1);
			
			child.setTag(location);
			
			allChildren.add(child);
			
			((TextView)child.findViewById(R.id.title)).setText((((location == StorageLocations.internalLocation)||(location.emulated)||(!location.removable)) ? activity.getString(R.string.download_destination_internal) + ((locationsInternal > 1) ? " (" + (++ indexInternal) + ")" : "") : activity.getString(R.string.download_destination_external) + ((locationsStorage > 1) ? " (" + (++ indexStorage) + ")" : "")));
			
			updateSpaceBar(location, child);

			final LinearLayout locationContainer = ((LinearLayout)child.findViewById(R.id.content));
			
			// Clears whatever the manage_storage layout puts in the content container before base
			// rows are added.
			locationContainer.removeAllViews();
			
			for(final Pair <CatalogItem, DownloadMode> entry : items)
			{
				// A base with an update in progress is listed only under the location whose path
				// prefixes its request path.
				if (entry.second == DownloadMode.UPDATE)
				{
					if (!DictionaryDownloadManager.getInstance().getRequestStatus(entry.first).path.startsWith(location.path))
						continue;
				}
				else
				{
					// Other bases are listed where their file has the catalog size. A base
					// complete only in internalLocation is also listed under an emulated or
					// non-removable primary location, since both share storage, as in
					// getBaseLocations.
					if ((DictionaryDownloadManager.getBaseFile(entry.first, location).length() != entry.first.getSize())&&((location == StorageLocations.internalLocation)||((!location.emulated)&&(location.removable))||(!StorageLocations.isPrimaryLocation(location, locations))||(DictionaryDownloadManager.getBaseFile(entry.first, StorageLocations.internalLocation).length() != entry.first.getSize())))
						continue;
				}

					LayoutInflater.from(activity).inflate(R.layout.manage_base, locationContainer);
					final View child_base = locationContainer.getChildAt(locationContainer.getChildCount() - 1);
					
					child_base.setTag(entry.first);
					
					((TextView)child_base.findViewById(R.id.name)).setText((entry.second == DownloadMode.UPDATE) ? DictionaryDownloadManager.buildDownloadTextWithSize(activity, info, entry.first, ((TextView)child_base.findViewById(R.id.name)), 0.9f, 0.7f, new File(DictionaryDownloadManager.getInstance().getRequestStatus(entry.first).path).length()) : DictionaryDownloadManager.buildDownloadingText(activity, info, entry.first, ((TextView)child_base.findViewById(R.id.name)), 0.9f, 0.7f));
					
					// Bases with an update in progress can be deleted but never dragged, even when
					// dragging is allowed.
					bindItemActions(activity, info, location, locations, entry.first, child_base, locationContainer, allowDrag && (entry.second != DownloadMode.UPDATE), allChildren, moveHandler);
			}
			
			// Each location row becomes a drop target only when dragging is allowed at all.
			if (allowDrag)
				child.setOnDragListener(new DragListener(this, location, locationContainer, activity, moveWithCallbackHandler, info, locations, allChildren, moveHandler));
		}
	
		// The embedded variant leaves its contentView unattached so the caller can place it.
		if (standalone)
			setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		// OK gets a RunAndDismissListener holding the callback; createManageView later removes
		// this listener again.
		contentView.findViewById(R.id.ok).setOnClickListener(new RunAndDismissListener(this, callback));
	}
	
	public final void setProgressVisible(final boolean visible)
	{ contentView.findViewById(R.id.progress).setVisibility(visible ? View.VISIBLE : View.GONE); }
	
	/**
	 * Returning false keeps the search key from starting a search while this dialog is in front.
	 */
	@Override
	public final boolean onSearchRequested()
	{ return false; }
}
