/*
 * Signs a customer in by name alone: when the login button is tapped, the trimmed username text,
 * if not blank, is saved through SharePref as the current UserInfo and the screen closes; a blank
 * name shows a toast and leaves the screen open.
 */
package com.alravel.amothersmilk.activity.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alravel.amothersmilk.R;
import com.alravel.amothersmilk.comman.SharePref;
import com.alravel.amothersmilk.comman.Utilities;
import com.alravel.amothersmilk.model.UserInfo;

// Stand-in for the shop's sign-in, which can't be had here: whoever names themselves is signed in.
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        final EditText edit_username = findViewById(R.id.edit_username);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming here keeps outer spaces out of the stored name, so "  " becomes empty
                // and is refused.
                String username = String.valueOf(edit_username.getText()).trim();
                if (Utilities.StringisNotEmpty(username)) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.setUsername(username);
                    // Replaces any earlier saved user; only the username is set, while code and
                    // message stay null.
                    SharePref.setCustUserInfo(userInfo);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Enter username", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
