package torveren.whatsweb.whatsscanchat.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import torveren.whatsweb.whatsscanchat.R;
import torveren.whatsweb.whatsscanchat.SavedActivity;
import torveren.whatsweb.whatsscanchat.UseActivity;
import torveren.whatsweb.whatsscanchat.chat.directActivityWhatsWeb;

/**
 * Home screen and launcher: one button for each screen that has no other way in. The other
 * screens return here, under this name or as MainActivityWhatsWeb and MainSubActivityWhatsWeb.
 */
public class HomeMainActivityWhatsWeb extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_whatsweb);
        findViewById(R.id.directChat).setOnClickListener(this);
        findViewById(R.id.savedStatuses).setOnClickListener(this);
        findViewById(R.id.howToUse).setOnClickListener(this);
        findViewById(R.id.help).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.directChat) {
            startActivity(new Intent(this, directActivityWhatsWeb.class));
        } else if (id == R.id.savedStatuses) {
            // SavedActivity needs "callingactivity": "maincall" opens the Video tab.
            Intent intent = new Intent(this, SavedActivity.class);
            intent.putExtra("callingactivity", "maincall");
            startActivity(intent);
        } else if (id == R.id.howToUse) {
            startActivity(new Intent(this, UseActivity.class));
        } else if (id == R.id.help) {
            startActivity(new Intent(this, HelpActivityWhatsWeb.class));
        }
    }
}
