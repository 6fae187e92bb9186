/*
 * Lets the user choose a mathematics subject for past question papers. The buttons offered depend
 * on the level stored in Global, and every button opens OLevelPastQuestionPapersActivity with a
 * "subject" extra naming the choice.
 */
package com.veltarel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veltarel.Global.AppLogger;
import com.veltarel.Global.Global;

public class SyllabusSelectQuestionPaperActivity extends AppCompatActivity {
    Button statisticsButton;
    Button furtherMathematicsButton;
    Button additionalMathematicsButton;
    Button mathematicsButton;
    TextView toolbarTitle;
    TextView toolbarSubtitle;
    private Toolbar toolbar;
    AppLogger exceptionLogger = new AppLogger();
    /**
     * The toolbar's up arrow just closes this screen.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syllabus_select_questionpapers);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        // An empty built-in title leaves only the custom toolbar_title view visible.
        getSupportActionBar().setTitle("");
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Select Subject");
        toolbarSubtitle = (TextView) toolbar.findViewById(R.id.toolbar_secondary);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mathematicsButton = (Button) findViewById(R.id.buttonMathematics);
        statisticsButton = (Button) findViewById(R.id.buttonStatistics);
        furtherMathematicsButton = (Button) findViewById(R.id.buttonFurtherMathematics);
        additionalMathematicsButton = (Button) findViewById(R.id.buttonAdditionalMathematics);

        // The comparison ignores case. "A Level" offers Further Mathematics and hides Statistics
        // and Additional Mathematics, while "O Level" does the reverse. Any other level leaves the
        // visibility set in the layout, and the Mathematics button is never changed here, so it
        // keeps its layout visibility for every level.
        if (((Global) getApplication()).getLevel().equalsIgnoreCase("A Level")) {
            statisticsButton.setVisibility(View.GONE);
            furtherMathematicsButton.setVisibility(View.VISIBLE);
            additionalMathematicsButton.setVisibility(View.GONE);
        } else if (((Global) getApplication()).getLevel().equalsIgnoreCase("O Level")) {
            statisticsButton.setVisibility(View.VISIBLE);
            furtherMathematicsButton.setVisibility(View.GONE);
            additionalMathematicsButton.setVisibility(View.VISIBLE);
        }

        // All four buttons open the same screen, and only the "subject" extra differs. Its values
        // are written without spaces, such as "FurtherMathematics", and are passed exactly as
        // shown.
        statisticsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SyllabusSelectQuestionPaperActivity.this, OLevelPastQuestionPapersActivity.class);
                intent.putExtra("subject", "Statistics");
                SyllabusSelectQuestionPaperActivity.this.startActivity(intent);
            }
        });

        furtherMathematicsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SyllabusSelectQuestionPaperActivity.this, OLevelPastQuestionPapersActivity.class);
                intent.putExtra("subject", "FurtherMathematics");
                SyllabusSelectQuestionPaperActivity.this.startActivity(intent);
            }
        });

        additionalMathematicsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SyllabusSelectQuestionPaperActivity.this, OLevelPastQuestionPapersActivity.class);
                intent.putExtra("subject", "AdditionalMathematics");
                SyllabusSelectQuestionPaperActivity.this.startActivity(intent);
            }
        });

        mathematicsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SyllabusSelectQuestionPaperActivity.this, OLevelPastQuestionPapersActivity.class);
                intent.putExtra("subject", "Mathematics");
                SyllabusSelectQuestionPaperActivity.this.startActivity(intent);
            }
        });
    }
}
