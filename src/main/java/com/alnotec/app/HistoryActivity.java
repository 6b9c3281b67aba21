/*
 * Lists the stored history entries in a RecyclerView. A long press opens a context menu to save,
 * copy, share or delete one entry, and the options menu can clear them all. Context actions read
 * the entry at selectedPosition from MessageDatabaseHelper. Deletions are confirmed in a dialog
 * whose YES button is handled by HistoryDeleteListener or HistoryClearListener. refreshHistory
 * rebuilds the list and the count in the title from the database.
 */
package com.alnotec.app;

import android.content.ClipData;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.ClipboardManager;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;
import com.alnotec.app.database.MessageDatabaseHelper;
import com.alnotec.rnkdsh.util.KeyValue;
import com.alnotec.rnkdsh.util.RecyclerClickListener;

public class HistoryActivity extends android.support.v7.app.AppCompatActivity {

	private RecyclerView historyList;
	MessageDatabaseHelper historyStore;
	/**
	 * Index of the history entry the context menu acts on; it starts at 0 and this class never
	 * changes it.
	 */
	int selectedPosition = 0;
	
	protected void refreshHistory() 
	{
		android.support.v7.app.ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
		{
			// With three stored entries the title reads "History (3)".
			actionBar.setTitle("History (" + historyStore.countHistoryEntries() + ")");
		}

		// A fresh adapter over the whole list is set, rather than the old one being updated.
		MessageAdapter historyAdapter = new MessageAdapter(historyStore.
				getAllHistoryEntries());
		historyList.setAdapter(historyAdapter);
		historyList.invalidate();
		
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Both values come from the entry at selectedPosition, each read separately from the
		// database.
		String textToCopy = historyStore.getHistoryEntry(selectedPosition).getKey();
		String scriptName = historyStore.getHistoryEntry(selectedPosition).getValue();
		ClipboardManager clipboard;
		switch (item.getItemId()) {
		case R.id.action_save:
			// Only the most recently saved message is compared, so the same text can be saved
			// again once another message has been saved after it.
			if (!historyStore.getLastSavedMessage().getKey().equals(textToCopy)) {
				KeyValue keyvalue = new KeyValue(textToCopy, scriptName);
				historyStore.saveMessage(keyvalue);
				Toast.makeText(HistoryActivity.this, "Message saved successfully", Toast.LENGTH_SHORT).show();
			} else {
			Toast.makeText(HistoryActivity.this, "Message is already saved", Toast.LENGTH_SHORT).show();
			}
			return true;
			
		case R.id.action_copy:
			// Before Honeycomb only the text-based clipboard exists; later versions use ClipData.
			// Since android.content.ClipboardManager extends the older class, the same variable
			// can hold either one.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			    clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE); 
			    clipboard.setText(textToCopy);
			} else {
			    clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE); 
			    android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", textToCopy);
			    ((android.content.ClipboardManager) clipboard).setPrimaryClip(clip);
			}
			Toast.makeText(HistoryActivity.this , "Message copied to clipboard", Toast.LENGTH_SHORT).show();
			return true;
			
		case R.id.action_share:
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("text/plain");  
			// The shared text is the entry, then a blank line, then the app URL from resources.
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, textToCopy +"\n\n" + getString(R.string.app_URL));
			startActivity(Intent.createChooser(shareIntent, "Share text via"));
			return true;
			
		case R.id.action_delete:
			// Nothing happens until the user taps YES, which runs HistoryDeleteListener; NO just
			// closes the dialog.
			android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(HistoryActivity.this, R.style.YourAlertDialogTheme);
			builder.setTitle("Delete")
			.setMessage("Do you want to delete this message from History?")
			.setPositiveButton("YES",
					new HistoryDeleteListener(this))
			.setNegativeButton("NO", null)
			.show();
			return true;
			
		default:
			return super.onContextItemSelected(item);
		}
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu,
			View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_item_history, menu);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);

		// Show the Home button in the Action Bar.
		android.support.v7.app.ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
		{
			actionBar.setDisplayHomeAsUpEnabled(true);
			// Zero elevation removes the shadow under the action bar.
			actionBar.setElevation(0.0f);
		}
		
		historyList = (RecyclerView) findViewById(R.id.historylist);
		// A long press on the list opens the context menu built in onCreateContextMenu.
		registerForContextMenu(historyList);

		historyStore = new MessageDatabaseHelper(this);

		MessageAdapter historyAdapter = new MessageAdapter(historyStore
				.getAllHistoryEntries());
		
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);

		historyList.setLayoutManager(mLayoutManager);
		historyList.setItemAnimator(new DefaultItemAnimator());
		historyList.setAdapter(historyAdapter);
		
		// Taps on list items are routed through RecyclerClickListener to HistoryItemListener.
		historyList.addOnItemTouchListener(new RecyclerClickListener(HistoryActivity.this,
				historyList, new HistoryItemListener(this)));
		
		if (actionBar != null)
		{
			actionBar.setTitle("History (" + historyStore.countHistoryEntries() + ")");
		}
	}
	
	 @Override
        public boolean onCreateOptionsMenu(Menu menu) {
		 getMenuInflater().inflate(R.menu.menu_history, menu);
		 return true;
	 }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.action_delete_all:
			android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(HistoryActivity.this, R.style.YourAlertDialogTheme);
			builder.setTitle("Clear History").setMessage("Do you want to clear all the messages from history?")
					.setPositiveButton("YES",
							new HistoryClearListener(
									this)).setNegativeButton("NO", null)
					.show();
			break;
			
		case android.R.id.home:
			// Home closes this activity rather than navigating up to a parent.
			finish();
			break;
		}
		
		// Every item, handled or not, still reaches the superclass, and its result is what gets
		// returned.
		return super.onOptionsItemSelected(item);
	}

}
