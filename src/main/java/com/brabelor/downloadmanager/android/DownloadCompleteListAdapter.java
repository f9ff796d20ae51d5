/*
 * Backs a list of finished downloads. Each row shows the file name, the formatted downloaded size,
 * the date and time, and an icon that appears only when the file is gone from storage. Rows
 * alternate between two background colours.
 */
package com.brabelor.downloadmanager.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class DownloadCompleteListAdapter extends BaseAdapter {

	ArrayList<DownloadInfo> arrDownloadInfo;
	private LayoutInflater inflater = null;
	Context context;


	public DownloadCompleteListAdapter (Context context, ArrayList<DownloadInfo> records){
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		// Copies the caller's list, so later additions to or removals from it do not reach the
		// adapter.
		arrDownloadInfo = new ArrayList<DownloadInfo>();
		arrDownloadInfo.addAll(records);
	}
	@Override
	public int getCount() {
		return arrDownloadInfo.size();
	}

	@Override
	public DownloadInfo getItem(int position) {
		return arrDownloadInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi=convertView;

		// A recycled row is reused, and all of its fields are set again below so no stale values
		// remain.
		if(convertView==null) {
			vi = inflater.inflate(R.layout.download_complete_row, null);
		}

		ImageView ximgFileStatus=(ImageView)vi.findViewById(R.id.ximgFileStaus);
		TextView xtxtFilename=(TextView)vi.findViewById(R.id.xtxtFileName);
		TextView xtxtFileSize=(TextView)vi.findViewById(R.id.xtxtFileSize);
		TextView xtxtDateTime=(TextView)vi.findViewById(R.id.xtxtDateTime);

		xtxtFilename.setText(getItem(position).getFileName());
		// Integer.parseInt throws NumberFormatException unless the downloaded size is a plain
		// decimal integer string, for example "2048".
		String szDownloadedSize=DownloadManager.showFileSize(Integer.parseInt(getItem(position).getDownloadedSize()));
		xtxtFileSize.setText(szDownloadedSize);
		xtxtDateTime.setText(getItem(position).getDownloadDateTime());

		// isFileExist checks the disk each time a row is drawn, so a file deleted since the
		// download shows the icon.
		if(getItem(position).isFileExist()==true)
		{
			ximgFileStatus.setVisibility(ImageView.INVISIBLE);
		}
		else
		{
			ximgFileStatus.setVisibility(ImageView.VISIBLE);
		}

		// Odd positions are white and even ones grey. For example, position 3 gives 3%2 = 1, which
		// is white.
		if (position%2==1)
		{
			vi.setBackgroundColor(context.getResources().getColor(R.color.setting_white));
		}
		else
		{
			vi.setBackgroundColor(context.getResources().getColor(R.color.setting_grey));
		}
		return vi;
	}

	public String roundUpSize(float fTotalSize)
	{
		
			return "";		
	}
}
