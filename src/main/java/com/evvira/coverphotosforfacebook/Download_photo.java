/*
 * Shows one cover image chosen by an id passed in the launching intent and, when the user presses
 * the button with a connected network, saves that image as a numbered file in a folder on external
 * storage. onCreate turns the id extra into an image address, has Picasso load it into the
 * preview, and wires the button, whose click handler checks connectivity and starts a
 * DownloadTask. DownloadTask fetches the same address on a background thread, picks a file name
 * from the same id, and copies the bytes while reporting percent to a dialog. It then shows a
 * toast with the result text. The fields wallpaperid, image_url and output_file are shared by the
 * activity and its inner task: onCreate sets the first two before any click can start the task,
 * and the task sets output_file in the background and logs it when done.
 */
package com.evvira.coverphotosforfacebook;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class Download_photo extends AppCompatActivity {
    /**
     * View id of the chosen card, read from the "cover" extra. Both the address chain in onCreate
     * and the file name chain in doInBackground compare it against the same R.id constants, so
     * adding a card takes a branch in both chains.
     */
    int wallpaperid;
    /**
     * Set only by the matching branch in onCreate and keeps its default null when no branch
     * matches; the click handler passes it as the single parameter of DownloadTask.execute.
     */
    String image_url;
    /**
     * Assigned in doInBackground on the worker thread and read afterwards in onPostExecute on the
     * main thread, only for the log line.
     */
    File output_file;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, because they look the views
        // up in this content view.
        setContentView(R.layout.activity_download_photo);

        // Initialize ID of card
        Intent i = getIntent();
        // When the extra is absent the default 0 is returned, and no branch below compares equal
        // to it, so image_url stays null.
        wallpaperid = i.getIntExtra("cover",0);

        ImageView cover = findViewById(R.id.cover);

        Button btn = findViewById(R.id.btn);

        // The first branch whose id equals wallpaperid sets the address. For example, an intent
        // carrying R.id.three picks the third address here, and the file chain in doInBackground
        // then names the file cover3.jpg.
        if (wallpaperid == R.id.one) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Happy_Holi_Facebook_Cover_Photo.jpg";
        } else if (wallpaperid == R.id.two) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Strength_Thought_Facebook_Cover_Photo.jpg";
        } else if (wallpaperid == R.id.three) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Inspire_Quotes_Facebook_Cover_Photo.jpg";
        } else if (wallpaperid == R.id.four) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Life_Advice_Facebook_Cover_Photo.jpg";
        } else if (wallpaperid == R.id.five) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/LOVE_in_Shoes_Lace_Facebook_Cover_Photo.jpg";
        } else if (wallpaperid == R.id.six) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Love_Quote_Facebook_Cover_Photo.jpg";
        } else if (wallpaperid == R.id.seven) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Life_with_Love_Quote_FB_Cover_Image.jpg";
        } else if (wallpaperid == R.id.eight) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Bike_Facebook_Cover_Photo.jpg";
        } else if (wallpaperid == R.id.nine) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/FB_Cover_Photo_of_Love_Thought.jpg";
        } else if (wallpaperid == R.id.ten) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Weapon_Royal_Revolver_Facebook_Photo.jpg";
        }
        else if (wallpaperid == R.id.eleven) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Facebook_Cover_Photo_of_Animal_Black_Cat.jpg";
        } else if (wallpaperid == R.id.twelve) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Skull_Facebook_Cover_Image.jpg";
        } else if (wallpaperid == R.id.thirteen) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/LOVE_Facebook_Cover_Photo.jpg";
        } else if (wallpaperid == R.id.fourteen) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/SHE_Heart_FB_Cover_Pic.jpg";
        } else if (wallpaperid == R.id.fifteen) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Dog_Facebook_Cover_Photo.jpg";
        } else if (wallpaperid == R.id.sixteen) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Dream_Facebook_Cover_Photo.jpg";
        } else if (wallpaperid == R.id.seventeen) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Crying_Baby_with_Dog_FB_Cover_Photo.jpg";
        } else if (wallpaperid == R.id.eighteen) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Good_Quote_Facebook_Cover_Photo.jpg";
        } else if (wallpaperid == R.id.nineteen) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Luxury_Lamborghini_Car_FB_Cover_Image.jpg";
        } else if (wallpaperid == R.id.twenty) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Life_Message_Facebook_Cover_Pics.jpg";
        } else if (wallpaperid == R.id.t1) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Lord_Buddha_Quote_FB_Cover_Image.jpg";
        }
        else if (wallpaperid == R.id.t2) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Cute_Funny_Boy_FB_Cover_Photo.jpg";
        } else if (wallpaperid == R.id.t3) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Heart_Background_FB_Cover_Image.jpg";
        } else if (wallpaperid == R.id.t4) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Cute_Baby_with_Blue_Eye_Facebook_Cover_Photo.jpg";
        } else if (wallpaperid == R.id.t5) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Amazing_Life_Quote_FB_Cover_Photo.jpg";
        } else if (wallpaperid == R.id.t6) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Romantic_Cute_Childs_Facebook_Cover_Image.jpg";
        } else if (wallpaperid == R.id.f1) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Love_Relationship_FB_Cover_Pic.jpg";
        } else if (wallpaperid == R.id.f2) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Colorful_Thought_FB_Cover_Pic.jpg";
        } else if (wallpaperid == R.id.f3) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Inspirational_Quotes_Facebook_Cover_Photo.jpg";
        } else if (wallpaperid == R.id.f4) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Black_Ferrari_Car_Facebook_Cover_Photo.jpg";
        }
        else if (wallpaperid == R.id.f5) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Beutiful_Thought_FB_Cove_Pic.jpg";
        }
        else if (wallpaperid == R.id.f6) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Small_Tax_Tag_Facebook_Cover_Image.jpg";
        }
        else if (wallpaperid == R.id.f7) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Lamborghini_White_Car_Facebook_Cover_Photo.jpg";
        }
        else if (wallpaperid == R.id.f8) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Funny_FB_Cover_Pic.jpg";
        }
        else if (wallpaperid == R.id.f9) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Motivational_Quote_Facebook_Cover_Photo.jpg";
        }
        else if (wallpaperid == R.id.f10) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Love_Quote_FB_Cover_Pics.jpg";
        }
        else if (wallpaperid == R.id.f11) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Inspirational_Thought_Facebook_Cover_Image.jpg";
        }
        else if (wallpaperid == R.id.f12) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Inspirational_Thought_Facebook_Cover_Image.jpg";
        }
        else if (wallpaperid == R.id.f13) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Love_Revolution_Facebook_Cover_Photo.jpg";
        }
        else if (wallpaperid == R.id.f14) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Inspirational_Quotes_FB_Cover_Photo.jpg";
        }
        else if (wallpaperid == R.id.f15) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Facebook_Cover_Photo_of_Cute_Baby.jpg";
        }
        else if (wallpaperid == R.id.f16) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Lover_Latest_FB_Cover_Photo.jpg";
        }
        else if (wallpaperid == R.id.f17) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Amazing_Lion_and_Cub_FB_Cover_Pic.jpg";
        }
        else if (wallpaperid == R.id.f18) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Funny_Quote_Facebook_Cover_Photo.jpg";
        }
        else if (wallpaperid == R.id.f19) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Beautiful_Quote_Facebook_Cover_Photo.jpg";
        }
        else if (wallpaperid == R.id.f20) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Amazing_Quote_Facebook_Cover_Life_Lessons_Photo.jpg";
        }
        else if (wallpaperid == R.id.f21) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Independence_Day_Facebook_Cover_Photo.jpg";
        }
        else if (wallpaperid == R.id.f22) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Unique_Facebook_Cover_Quote_Photo.jpg";
        }
        else if (wallpaperid == R.id.f23) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Harley_Davidson_Bike_Facebook_Cover_Photo.jpg";
        }
        else if (wallpaperid == R.id.f24) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Facebook_Cover_Photo_on_Life_Lession.jpg";
        }
        else if (wallpaperid == R.id.f25) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Love_Facebook_Cover_Photo_Background.jpg";
        }
        else if (wallpaperid == R.id.f26) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Wonderful_Facebook_Cover_Photo_on_Hard_Work.jpg";
        }
        else if (wallpaperid == R.id.f27) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Cute_Baby_Facebook_Cover_Photo.jpg";
        }
        else if (wallpaperid == R.id.f28) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Red_Ferrari_Car_Facebook_Cover_Photo.jpg";
        }
        else if (wallpaperid == R.id.f29) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/LOVE_in_Hand_Romantic_Facebook_Cover_Wallpaper.jpg";
        }
        else if (wallpaperid == R.id.f30) {
            image_url = "http://www.hdnicewallpapers.com/FacebookCover/Sunglasses_on_Beach_FB_Cover_Image.jpg";
        }

        // Picasso fetches and decodes the image off the main thread and then sets it into the
        // ImageView. The placeholder drawable is shown while loading and also used as the error
        // image, so a failed load leaves the placeholder in view. This preview load is separate
        // from the download that the button starts.
        Picasso.with(getApplicationContext())
                .load(image_url)
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(cover);

        // The listener reads image_url when the button is clicked, which is always after onCreate
        // has finished assigning it.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Check internet connection before downloading
                ConnectivityManager check = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
                // The download starts only if the mobile or wifi network reports CONNECTED. Otherwise
                // only the toast is shown and nothing is written. A type the device lacks is null.
                NetworkInfo mobile = check.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), wifi = check.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)) {
                    Log.i("Info","Button pressed");
                    // An AsyncTask instance can be executed only once, so every accepted press
                    // builds a new task. The task receives the current address as params[0].
                    DownloadTask downloadTask = new DownloadTask();
                    downloadTask.execute(image_url);
                }
                else
                {
                    // The activity is used as the toast context here, and no task is created on
                    // this path.
                    Toast.makeText(Download_photo.this, "Sorry, Internet is not available",
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Download the image in background while showing progress to user in progress bar
     */
    class DownloadTask extends AsyncTask<String, Integer, String> {
        /**
         * The task takes the image address as its String parameter, publishes Integer percentages
         * and returns a String message. This dialog is created in onPreExecute and used by
         * onProgressUpdate and onPostExecute, all three on the main thread; doInBackground never
         * touches it.
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {

            // onPreExecute runs on the main thread before doInBackground starts, so the dialog is
            // already showing when the first progress value arrives.
            progressDialog = new ProgressDialog(Download_photo.this);
            progressDialog.setTitle("Download in progress...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // A maximum of 100 matches the whole-percent values computed in the copy loop, so a
            // published 50 fills half the bar.
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            // Without cancel, the back key cannot dismiss the dialog while the copy runs, and the
            // dialog stays until onPostExecute hides it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Store input parameters in String before using them
            String path = params[0];
            Log.i("Info: path",path);
            // A MalformedURLException or IOException raised anywhere from here through the two
            // close calls is caught below and turned into the failure text instead of ending the
            // task.
            try {
                URL url = new URL(path);
                URLConnection urlConnection = url.openConnection();
                // Connecting first makes the response headers available, so getContentLength can
                // read the declared size. It returns -1 when the server sends no length, and the
                // progress formula then shows 0.
                urlConnection.connect();
                int file_length = urlConnection.getContentLength();
                /* Create a new directory called Facebook Covers HD */
                File new_folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "Facebook Covers HD");

                /* if new_folder doesn't exist, then create it otherwise just print a message in Log */
                if (!new_folder.exists()) {
                    // mkdir creates only the last part of the path, and its result is only logged.
                    // The code goes on either way, so a folder that could not be made shows up as
                    // an IOException when the file is opened, and the failure text is returned.
                    if (new_folder.mkdir()) {
                        Log.i("Info", "Folder succesfully created");
                    } else {
                        Log.i("Info", "Failed to create folder");
                    }
                } else {
                    Log.i("Info", "Folder already exists");
                }

                /* Create a new output file */
                if (wallpaperid == R.id.one)
                    output_file = new File(new_folder, "cover1.jpg");
                    else if   (wallpaperid == R.id.two)
                    output_file = new File(new_folder, "cover2.jpg");
                    else if   (wallpaperid == R.id.three)
                    output_file = new File(new_folder, "cover3.jpg");
                else if   (wallpaperid == R.id.four)
                    output_file = new File(new_folder, "cover4.jpg");
                 else if   (wallpaperid == R.id.five)
                    output_file = new File(new_folder, "cover5.jpg");
                  else if   (wallpaperid == R.id.six)
                    output_file = new File(new_folder, "cover6.jpg");
                 else if   (wallpaperid == R.id.seven)
                    output_file = new File(new_folder, "cover7.jpg");
                 else if   (wallpaperid == R.id.eight)
                    output_file = new File(new_folder, "cover8.jpg");
                   else if   (wallpaperid == R.id.nine)
                output_file = new File(new_folder, "cover9.jpg");
                  else if   (wallpaperid == R.id.ten)
                output_file = new File(new_folder, "cover10.jpg");
                  else if   (wallpaperid == R.id.eleven)
                output_file = new File(new_folder, "cover11.jpg");
                  else if   (wallpaperid == R.id.twelve)
                output_file = new File(new_folder, "cover12.jpg");
                  else if   (wallpaperid == R.id.thirteen)
                output_file = new File(new_folder, "cover13.jpg");
                  else if   (wallpaperid == R.id.fourteen)
                output_file = new File(new_folder, "cover14.jpg");
                   else if   (wallpaperid == R.id.fifteen)
                output_file = new File(new_folder, "cover15.jpg");
                   else if   (wallpaperid == R.id.sixteen)
                output_file = new File(new_folder, "cover16.jpg");
                   else if   (wallpaperid == R.id.seventeen)
                output_file = new File(new_folder, "cover17.jpg");
                   else if   (wallpaperid == R.id.eighteen)
                output_file = new File(new_folder, "cover18.jpg");
                   else if   (wallpaperid == R.id.nineteen)
                output_file = new File(new_folder, "cover19.jpg");
                   else if   (wallpaperid == R.id.twenty)
                output_file = new File(new_folder, "cover20.jpg");
                   else if   (wallpaperid == R.id.t1)
                output_file = new File(new_folder, "cover21.jpg");
                   else if   (wallpaperid == R.id.t2)
                output_file = new File(new_folder, "cover22.jpg");
                else if   (wallpaperid == R.id.t3)
                    output_file = new File(new_folder, "cover23.jpg");
                else if   (wallpaperid == R.id.t4)
                    output_file = new File(new_folder, "cover24.jpg");
                else if   (wallpaperid == R.id.t5)
                    output_file = new File(new_folder, "cover25.jpg");
                else if   (wallpaperid == R.id.t6)
                    output_file = new File(new_folder, "cover26.jpg");
                else if   (wallpaperid == R.id.f1)
                    output_file = new File(new_folder, "cover27.jpg");
                else if   (wallpaperid == R.id.f2)
                    output_file = new File(new_folder, "cover28.jpg");
                else if   (wallpaperid == R.id.f3)
                    output_file = new File(new_folder, "cover29.jpg");
                else if   (wallpaperid == R.id.f4)
                    output_file = new File(new_folder, "cover30.jpg");
                else if   (wallpaperid == R.id.f5)
                    output_file = new File(new_folder, "cover31.jpg");
                else if   (wallpaperid == R.id.f6)
                    output_file = new File(new_folder, "cover32.jpg");
                else if   (wallpaperid == R.id.f7)
                    output_file = new File(new_folder, "cover33.jpg");
                else if   (wallpaperid == R.id.f8)
                    output_file = new File(new_folder, "cover34.jpg");
                else if   (wallpaperid == R.id.f9)
                    output_file = new File(new_folder, "cover35.jpg");

                else if   (wallpaperid == R.id.f10)
                    output_file = new File(new_folder, "cover36.jpg");

                 else if   (wallpaperid == R.id.f11)
                    output_file = new File(new_folder, "cover37.jpg");

                 else if   (wallpaperid == R.id.f12)
                    output_file = new File(new_folder, "cover38.jpg");

                 else if   (wallpaperid == R.id.f13)
                    output_file = new File(new_folder, "cover39.jpg");

                 else if   (wallpaperid == R.id.f14)
                    output_file = new File(new_folder, "cover40.jpg");

                 else if   (wallpaperid == R.id.f15)
                    output_file = new File(new_folder, "cover41.jpg");

                 else if   (wallpaperid == R.id.f16)
                    output_file = new File(new_folder, "cover42.jpg");
                 else if   (wallpaperid == R.id.f17)
                    output_file = new File(new_folder, "cover43.jpg");

                 else if   (wallpaperid == R.id.f18)
                    output_file = new File(new_folder, "cover44.jpg");


                 else if   (wallpaperid == R.id.f19)
                    output_file = new File(new_folder, "cover45.jpg");

                 else if   (wallpaperid == R.id.f20)
                    output_file = new File(new_folder, "cover46.jpg");

                 else if   (wallpaperid == R.id.f21)
                    output_file = new File(new_folder, "cover47.jpg");

                 else if   (wallpaperid == R.id.f22)
                    output_file = new File(new_folder, "cover48.jpg");


                 else if   (wallpaperid == R.id.f23)
                    output_file = new File(new_folder, "cover49.jpg");


                 else if   (wallpaperid == R.id.f24)
                    output_file = new File(new_folder, "cover50.jpg");

                 else if   (wallpaperid == R.id.f25)
                    output_file = new File(new_folder, "cover51.jpg");

                 else if   (wallpaperid == R.id.f26)
                    output_file = new File(new_folder, "cover52.jpg");

                 else if   (wallpaperid == R.id.f27)
                    output_file = new File(new_folder, "cover53.jpg");

                 else if   (wallpaperid == R.id.f28)
                    output_file = new File(new_folder, "cover54.jpg");

                 else if   (wallpaperid == R.id.f29)
                    output_file = new File(new_folder, "cover55.jpg");
                 else if   (wallpaperid == R.id.f30)
                    output_file = new File(new_folder, "cover56.jpg");

                // output_file comes from the chain above. FileOutputStream creates the file or
                // truncates an existing one, so saving the same card again overwrites its
                // coverN.jpg.
                OutputStream outputStream = new FileOutputStream(output_file);

                /* Read input stream into buffer */
                InputStream inputStream = new BufferedInputStream(url.openStream(), 8192);
                // Each loop pass copies at most 1024 bytes, while the buffered stream reads ahead
                // in 8192-byte blocks. openStream makes a new request to the same address, so the
                // bytes come from a second connection and file_length comes from the first.
                byte[] data = new byte[1024];
                // A running byte count that the progress formula divides by the declared length.
                int total = 0;
                int count;

                // read returns -1 only at end of stream and may fill less than the array, so only
                // the first count bytes are written each pass. For example, a last read of 300
                // bytes writes 300, not 1024.
                while ((count = inputStream.read(data)) != -1) {
                    total += count;
                    outputStream.write(data, 0, count);
                    // Integer division truncates toward zero. For example, 51200 of 102400 bytes
                    // gives 50, and 1000 of 102400 gives 0. An unknown (-1) or zero length shows 0.
                    int progress = file_length > 0 ? (total * 100) / file_length : 0;
                    // publishProgress passes the value to onProgressUpdate on the main thread. One
                    // call is made per read, so the same percent is often published several times
                    // in a row.
                    publishProgress(progress);
                    // One log line per read, showing the same percent that the dialog receives.
                    Log.i("Info", "Progress: " + Integer.toString(progress));
                }
                // Both streams are closed only on this normal path, after every read and write has
                // succeeded; closing the output flushes the data to the file.
                inputStream.close();
                outputStream.close();
                // The declared length is logged once after the copy, and it is -1 when the server
                // did not send one.
                Log.i("Info", "file_length: " + Integer.toString(file_length));
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // The returned text becomes the argument of onPostExecute, so the user sees this
                // message and no exception leaves doInBackground.
                return "Sorry, the image could not be saved";
            } catch (IOException e) {
                e.printStackTrace();
                // IOException covers connection, folder, file-open, read and write failures alike,
                // and each of them returns the same message as a bad address.
                return "Sorry, the image could not be saved";
            }

            // Both catch blocks return the failure text, so this is reached only after a whole
            // copy.
            return "Image saved to Facebook Covers HD Folder";
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Each publishProgress call in the copy loop sends exactly one value, so only
            // values[0] is used.
            progressDialog.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread after doInBackground returns, so hiding the dialog always
            // follows the last progress update.
            progressDialog.hide();
            // result is either the success or the failure text from doInBackground. The
            // application context keeps the toast independent of the dialog that was just hidden.
            Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
            /* Log the path of the coverN.jpg file in the Facebook Covers HD folder */
            Log.i("Info", "Path: " + output_file);
        }
    }
}
