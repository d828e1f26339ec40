/*
 * Shows a five-star rating prompt. Each star's click handler passes its value 1 to 5 through the
 * static setRating to updateStars, which stores it in rating and redraws all five ImageViews held
 * in stars. The list order star1 to star5 matches indices 0 to 4. The back button, system back and
 * the st_wl_accbtn button all start MainActivity and finish; this class stores the rating only in
 * its field and sends it nowhere.
 */
package com.elrarel.alib.appsrc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class RateActivity extends AppCompatActivity {
    /**
     * Filled at the end of onCreate, and star clicks cannot arrive before onCreate returns, so the
     * list is ready whenever updateStars indexes it.
     */
    public ArrayList<ImageView> stars = new ArrayList<ImageView>();
    /**
     * Starts at 0, which no star passes, so the first tap always redraws.
     */
    public int rating=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);

        findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RateActivity.this, MainActivity.class);
                startActivity(intent);
                RateActivity.this.finish();
            }
        });

        //stars
        findViewById(R.id.rate_star1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setRating(RateActivity.this, 1);
            }
        });
        findViewById(R.id.rate_star2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setRating(RateActivity.this, 2);
            }
        });
        findViewById(R.id.rate_star3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setRating(RateActivity.this, 3);
            }
        });
        findViewById(R.id.rate_star4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setRating(RateActivity.this, 4);
            }
        });
        findViewById(R.id.rate_star5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setRating(RateActivity.this, 5);
            }
        });


        findViewById(R.id.st_wl_accbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //back
                returnToMain(RateActivity.this);

            }
        });


        stars.clear();
        stars.add(findViewById(R.id.rate_star1));
        stars.add(findViewById(R.id.rate_star2));
        stars.add(findViewById(R.id.rate_star3));
        stars.add(findViewById(R.id.rate_star4));
        stars.add(findViewById(R.id.rate_star5));
    }




    /**
     * Static entry point for the click handlers; it only forwards to the instance, so all drawing
     * stays in updateStars.
     */
    public static void setRating(RateActivity activity, int rate){
        activity.updateStars(rate);

    }

    /**
     * Forwards to navigateToMain, which uses the same start-and-finish path as the back button.
     */
    public static void returnToMain(RateActivity activity){
        activity.navigateToMain();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        this.finish();
    }

    /**
     * Needs stars to hold five views, because every branch writes to indices 0 to 4.
     */
    public final void updateStars(int rate)
    {
        // Tapping the same star again returns here without reloading any drawables.
        if(rating == rate)
            return;

        rating = rate;

        // The first `rate` stars get rateus_icon_1 and the rest get rateus_icon_2. For example,
        // rate 3 sets indices 0 to 2 to icon_1 and indices 3 and 4 to icon_2. A value outside 1 to
        // 5 is stored but changes no image.
        if(rating == 1){
            stars.get(0).setImageDrawable(getDrawable(R.drawable.rateus_icon_1));
            stars.get(1).setImageDrawable(getDrawable(R.drawable.rateus_icon_2));
            stars.get(2).setImageDrawable(getDrawable(R.drawable.rateus_icon_2));
            stars.get(3).setImageDrawable(getDrawable(R.drawable.rateus_icon_2));
            stars.get(4).setImageDrawable(getDrawable(R.drawable.rateus_icon_2));

        }

        if(rating == 2){
            stars.get(0).setImageDrawable(getDrawable(R.drawable.rateus_icon_1));
            stars.get(1).setImageDrawable(getDrawable(R.drawable.rateus_icon_1));
            stars.get(2).setImageDrawable(getDrawable(R.drawable.rateus_icon_2));
            stars.get(3).setImageDrawable(getDrawable(R.drawable.rateus_icon_2));
            stars.get(4).setImageDrawable(getDrawable(R.drawable.rateus_icon_2));

        }

        if(rating == 3){

            stars.get(0).setImageDrawable(getDrawable(R.drawable.rateus_icon_1));
            stars.get(1).setImageDrawable(getDrawable(R.drawable.rateus_icon_1));
            stars.get(2).setImageDrawable(getDrawable(R.drawable.rateus_icon_1));
            stars.get(3).setImageDrawable(getDrawable(R.drawable.rateus_icon_2));
            stars.get(4).setImageDrawable(getDrawable(R.drawable.rateus_icon_2));
        }

        if(rating == 4){

            stars.get(0).setImageDrawable(getDrawable(R.drawable.rateus_icon_1));
            stars.get(1).setImageDrawable(getDrawable(R.drawable.rateus_icon_1));
            stars.get(2).setImageDrawable(getDrawable(R.drawable.rateus_icon_1));
            stars.get(3).setImageDrawable(getDrawable(R.drawable.rateus_icon_1));
            stars.get(4).setImageDrawable(getDrawable(R.drawable.rateus_icon_2));
        }

        if(rating == 5){

            stars.get(0).setImageDrawable(getDrawable(R.drawable.rateus_icon_1));
            stars.get(1).setImageDrawable(getDrawable(R.drawable.rateus_icon_1));
            stars.get(2).setImageDrawable(getDrawable(R.drawable.rateus_icon_1));
            stars.get(3).setImageDrawable(getDrawable(R.drawable.rateus_icon_1));
            stars.get(4).setImageDrawable(getDrawable(R.drawable.rateus_icon_1));
        }

    }
    /**
     * Finishing after starting MainActivity removes the rate screen from the back stack.
     */
    public final void navigateToMain(){
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);

        this.finish();
    }
}
