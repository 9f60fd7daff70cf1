/*
 * Supplies the downloader's notification provider with what a download notification shows: view
 * ids, layouts, texts, icons and the intent opened on tap. Each lookup maps the downloader's
 * element, text or layout number through an array in DownloadNotificationMaps, then switches on
 * that code and on the task's status. Product and base are read from the request extras under
 * "product" and "base", so tasks passed to getText and getContentIntent must carry both. The large
 * icon is decoded and scaled on first use and reused afterwards.
 */
package com.quaridex.container;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.ContentType;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.util.ResourceUtils;
import com.quaridex.container.util.SizeFormatter;
import com.torvibex.component.http_downloader.DownloadTask;
import com.torvibex.component.http_downloader.DownloadStatus;
import com.torvibex.component.http_downloader.NotificationProvider;
import com.evrivo.branding.BrandSpecs;

final class DownloadNotificationBuilder implements NotificationProvider {
	final DictionaryDownloadManager owner;
	/**
	 * Cached scaled icon; it stays null until the first getLargeIcon call.
	 */
	private Bitmap icon;

	private DownloadNotificationBuilder(DictionaryDownloadManager owner) {
		this.owner = owner;
	}

	/**
	 * The byte argument is ignored; this constructor only gives package code a non-private way to
	 * create the builder.
	 */
	DownloadNotificationBuilder(DictionaryDownloadManager owner, byte unused) {
		this(owner);
	}

	@Override
	public final int getViewId(int element) {
		// The element minus one indexes the map. An element that has no mapped entry yields 0,
		// which matches no case and ends in IllegalArgumentException.
		switch (DownloadNotificationMaps.viewIdMap[element - 1]) {
		case 1:
			return R.id.large_icon;
		case 2:
			return R.id.title;
		case 3:
			return R.id.when;
		case 4:
			return R.id.progress;
		case 5:
			return R.id.text;
		case 6:
			return R.id.sub_text;
		case 7:
			return R.id.info;
		case 8:
			return R.id.small_icon;
		}
		throw new IllegalArgumentException();
	}

	@Override
	public final PendingIntent getContentIntent(DownloadTask data) {
		// The id's hash serves as the request code, so each download gets its own PendingIntent,
		// and FLAG_UPDATE_CURRENT refreshes its extras. The app's launch activity is restarted in
		// a cleared task and receives the product code, the base and the current status.
		return PendingIntent.getActivity(owner.context, data.id.hashCode(), owner.context.getPackageManager()
				.getLaunchIntentForPackage(owner.context.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
				.putExtra("base_from_notification", true).putExtra("base_product", ((DictionaryInfo) data.request.extras.get("product")).code)
				.putExtra("base", (CatalogItem) data.request.extras.get("base")).putExtra("info_status", data.status), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	@Override
	public final Bitmap getLargeIcon() {
		if (this.icon != null)
			return this.icon;
		// The icon is scaled to 48 density-independent pixels; for example, a density of 2.0 gives
		// a 96 by 96 bitmap.
		float density = this.owner.context.getResources().getDisplayMetrics().density;
		this.icon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.owner.context.getResources(), R.drawable.icon),
				(int) (density * 48), (int) (density * 48), true);
		return this.icon;
	}

	@Override
	public final String getText(DownloadTask data, int part) {
		String result;
		DictionaryInfo product = (DictionaryInfo) data.request.extras.get("product");
		CatalogItem base = (CatalogItem) data.request.extras.get("base");

		switch (DownloadNotificationMaps.stringIdMap[part - 1]) {
		case 1:
			// Connecting and downloading share the in-progress title, and every status other than
			// success gets the error title.
			switch (data.status) {
			case DOWNLOADING:
			case CONNECTING:
				result = this.owner.context.getString(R.string.downloading);
				break;
			case SUCCESSFULL:
				result = this.owner.context.getString(R.string.download_success);
				break;
			default:
				result = this.owner.context.getString(R.string.download_error);
				break;
			}
			break;
		case 2:
			// Sound, dictionary and picture bases each get their own text; any other content type
			// throws.
			switch (base.getType()) {
			case SOUND:
				result = this.owner.context.getString(R.string.download_sound_notification)
					.replace("%lang%", BrandSpecs.getInstance().getProductLabel(base));
				break;
			case DICT:
				result = product.formatText(" ", true);
				break;
			case PICT:
				result = ResourceUtils.getStringByName("download_pict_notification");
				break;
			default:
				throw new IllegalArgumentException();
			}
			break;
		case 3:
			// A sub-text appears only for a dictionary whose download succeeded; otherwise it is
			// null and no sub-text is set.
			result = ContentType.DICT == base.getType() && DownloadStatus.SUCCESSFULL.equals(data.status) ? owner.context.getString(R.string.app_ready_for_use) : null;
			break;
		case 4:
			result = this.owner.context.getString(R.string.download_size_of, SizeFormatter.format(data.downloadedBytes), SizeFormatter.format(data.request.size));
			break;
		// The remaining milliseconds are (size - downloaded) * 1000 / speed, rounded to the
		// nearest unit by adding half of it first. For example, 5,000,000 bytes left at 50,000
		// bytes/s gives 100,000 ms, which is at least 60,000, so the result is (100,000 + 30,000)
		// / 60,000 = 2, shown as "2m".
		case 5:
			// Remaining time, rounded to whole hours, minutes or seconds.
			result = this.owner.context.getString(
					R.string.download_remaining,
					((data.request.size - data.downloadedBytes) * 1000L / data.speed >= 3600000L ? (int) (((data.request.size - data.downloadedBytes) * 1000L / data.speed + 1800000L) / 3600000L)
							+ "h" : (data.request.size - data.downloadedBytes) * 1000L / data.speed >= 60000L ? (int) (((data.request.size - data.downloadedBytes) * 1000L / data.speed + 30000L) / 60000L)
							+ "m" : (int) (((data.request.size - data.downloadedBytes) * 1000L / data.speed + 500L) / 1000L) + "s"));
			break;
		case 6:
			result = SizeFormatter.format(data.speed) + "/s";
			break;
		default:
			throw new IllegalArgumentException();
		}
		return result;
	}

	@Override
	public final int getSmallIcon(DownloadTask data) {
		// Active states use the system download icon, success uses the app's own icon, and any
		// other status uses the system warning icon.
		switch (data.status) {
		case DOWNLOADING:
		case CONNECTING:
			return android.R.drawable.stat_sys_download;
		case SUCCESSFULL:
			return R.drawable.ic_status_bar_succes;
		default:
			return android.R.drawable.stat_sys_warning;
		}
	}

	@Override
	public final int getLayout(DownloadTask data, int part) {
		int result;
		// Only the main layout is mapped. A successful dictionary download picks the layout with a
		// sub-text slot, which matches the sub-text that getText returns in that case.
		switch (DownloadNotificationMaps.layoutIdMap[part - 1]) {
		case 1:
			switch (data.status) {
			case SUCCESSFULL:
				if (((CatalogItem) data.request.extras.get("base")).getType() == ContentType.DICT)
					result = R.layout.http_downloader_notification_message_with_subtext;
				else
					result = R.layout.http_downloader_notification_message;
				break;
			case DOWNLOADING:
			case CONNECTING:
				result = R.layout.http_downloader_notification_active;
				break;
			default:
				result = R.layout.http_downloader_notification_message;
				break;
			}
			break;
		default:
			throw new IllegalArgumentException();
		}
		return result;
	}
}
