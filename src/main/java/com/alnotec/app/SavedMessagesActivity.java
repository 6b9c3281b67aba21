/*
 * Lists the messages stored through MessageDatabaseHelper in a RecyclerView and shows their count
 * in the action bar title. Item touches go through RecyclerClickListener to
 * SavedMessagesItemListener. The context menu acts on the message at selectedPosition: it can
 * delete it after a confirmation handled by SavedMessageDeleteListener, copy it to the clipboard,
 * or share it. The options menu clears every message after a confirmation handled by
 * SavedMessagesClearListener. refreshList rebuilds the title and the adapter from a fresh read of
 * the database.
 */
package com.alnotec.app;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.alnotec.app.database.MessageDatabaseHelper;
import com.alnotec.rnkdsh.util.RecyclerClickListener;

public class SavedMessagesActivity extends android.support.v7.app.AppCompatActivity {

    private RecyclerView messagesList;
    MessageDatabaseHelper messageStore;
    /**
     * Index passed to getSavedMessage when a context item is picked. It is package-private and
     * never changed inside this class, so it stays 0 unless set from elsewhere.
     */
    int selectedPosition = 0;

    /**
     * Replaces the adapter with a new one built from a fresh query rather than notifying the old
     * one, and updates the count in the title first.
     */
    protected void refreshList() {

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Saved Messages (" + messageStore.countSavedMessages() + ")");
        }

        messagesList.setAdapter(new MessageAdapter(messageStore.getAllSavedMessages()));
        messagesList.invalidate();
    }

    @Override
    public boolean onContextItemSelected(MenuItem myMenuItem) {

        boolean isHandled = false;

        // Read before the switch, so the message is fetched for every item, delete included.
        // getKey supplies the text that copy and share use.
        String myText = messageStore.getSavedMessage(selectedPosition).getKey();

        switch (myMenuItem.getItemId()) {

            case R.id.action_delete:
                android.support.v7.app.AlertDialog.Builder deleteDialog = new android.support.v7.app.AlertDialog.Builder(this, R.style.YourAlertDialogTheme);
                // YES runs SavedMessageDeleteListener. NO has no listener and just closes the
                // dialog.
                deleteDialog.setTitle("Delete")
                        .setMessage("Do you want to delete this message?")
                        .setPositiveButton("YES", new SavedMessageDeleteListener(SavedMessagesActivity.this))
                        .setNegativeButton("NO", null)
                        .show();
                isHandled = true;
                break;

            case R.id.action_copy:

                // Below Honeycomb only the older text clipboard exists. From Honeycomb on, the
                // text is placed as a plain-text ClipData labelled "Copied Text".
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager)
                            getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(myText);
                }
                else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", myText);
                    clipboard.setPrimaryClip(clip);
                }

                Toast.makeText(this, "Message copied to clipboard", Toast.LENGTH_SHORT).show();
                isHandled = true;
                break;

            case R.id.action_share:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // Appends a blank line and the app URL from resources to the message, then offers
                // the system chooser.
                shareIntent.putExtra(Intent.EXTRA_TEXT, myText + "\n\n" + this.getString(R.string.app_URL));
                startActivity(Intent.createChooser(shareIntent, "Share text via"));

                isHandled = true;
                break;

        }

        // Returns true for the three handled items and leaves anything else to the superclass.
        return isHandled || super.onContextItemSelected(myMenuItem);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_messages);

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0.0f);
        }

        messagesList = (RecyclerView) findViewById(R.id.messageslist);
        // Registers the list for context menus, so onCreateContextMenu below supplies the
        // menu_item_saved items.
        registerForContextMenu(messagesList);

        messageStore = new MessageDatabaseHelper(this);
        MessageAdapter messagesAdapter = new MessageAdapter(messageStore.getAllSavedMessages());
        LinearLayoutManager messagesLayoutManager = new LinearLayoutManager(this);
        messagesList.setLayoutManager(messagesLayoutManager);
        messagesList.setItemAnimator(new DefaultItemAnimator());
        messagesList.setAdapter(messagesAdapter);

        messagesList.addOnItemTouchListener(new RecyclerClickListener(this, messagesList, new SavedMessagesItemListener(this)));

        if (actionBar != null) {
            actionBar.setTitle("Saved Messages (" + messageStore.countSavedMessages() + ")");
        }

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        getMenuInflater().inflate(R.menu.menu_item_saved, menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Reuses the menu_history resource. Only action_delete_all and the home button are handled
        // below.
        getMenuInflater().inflate(R.menu.menu_history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem myMenuItem) {

        switch (myMenuItem.getItemId()) {

            case R.id.action_delete_all:
                android.support.v7.app.AlertDialog.Builder deleteDialog = new android.support.v7.app.AlertDialog.Builder(this, R.style.YourAlertDialogTheme);
                deleteDialog.setTitle("Clear Saved Messages")
                        .setMessage("Do you want to clear all the saved messages?")
                        .setPositiveButton("YES", new SavedMessagesClearListener(SavedMessagesActivity.this))
                        .setNegativeButton("NO", null)
                        .show();
                break;

            case android.R.id.home:
                // The up arrow enabled in onCreate simply finishes this screen.
                finish();
                break;

        }

        return super.onOptionsItemSelected(myMenuItem);
    }
}
