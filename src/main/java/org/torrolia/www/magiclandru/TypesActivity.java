/*
 * Shows a grid of book categories and reuses one set of six image buttons for two screens, the
 * top-level categories and a list of book topics, beside a separate country container.
 * CurrentWindow records which screen is shown, and the click handlers and the back button branch
 * on it. Each button's content description is the key the handlers read, so UpdateTypeImages
 * rewrites images, captions and descriptions together whenever the screen changes. A choice is
 * written into the shared GlobalClass application object before the next activity starts and this
 * one finishes.
 */
package org.torrolia.www.magiclandru;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;

import java.util.Random;

import org.torrolia.www.magiclandru.data.MyDialogBuilder;

public class TypesActivity extends AppCompatActivity {
    /**
     * Runs once when the class loads; the flag is process-wide, so it affects AppCompat views in
     * every activity, not only this one.
     */
    static
    {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private GlobalClass globalVariable;

    /**
     * Holds "types" for the top-level categories, "bytype" when the same buttons show topics, or
     * "bycountry" when the country container is shown; any other value matches no branch in the
     * handlers.
     */
    public String CurrentWindow = "types";

    /**
     * Taken when the activity object is constructed, and used in onCreate to find the header
     * fragment declared in the layout.
     */
    private FragmentManager fragmentManager = getSupportFragmentManager();

    private HeaderFragment headerFragment;

    private ConstraintLayout TypesByTypeContainer, ByCountryContainer, WaitBackground;

    /**
     * Each of the six dual-role buttons shows a category image in the "types" screen and a topic
     * image in the "bytype" screen (see UpdateTypeImages); the custom-books and by-country buttons
     * are only shown or hidden.
     */
    private ImageButton PopularVsAnimalsButton, BookmarkedVsAdventureButton, GamesVsPrincessesButton, AllVsHeroesButton,
                        CustomBooksButton, ByCountryButton, ByAuthorVsOtherButton, ByTypeVsFriendshipButton;

    private TextView PopularBooksText, BookmarkedBooksText, GamesText, AllBooksText, ByTypeText, ByAuthorText;

    /**
     * Shows the two extra buttons only for the "ru" locale, and leaves their layout visibility
     * untouched for other locales. If either button reference is still null, the
     * NullPointerException is caught and the check is retried every 500 ms on the main thread
     * until it succeeds.
     */
    private void showAdditionalButtonsCheck()
    {
        if(globalVariable.getCurrentLocale().equals("ru"))
        {
             try
             {
                 CustomBooksButton.setVisibility(View.VISIBLE);
                 ByCountryButton.setVisibility(View.VISIBLE);
             }
             catch (NullPointerException e)
             {
                 new Handler().postDelayed(this::showAdditionalButtonsCheck, 500);
             }
        }
    }

    /**
     * Opens directly on a sub-screen when the launching intent carries the "CustomWindow" extra: a
     * global search type of "ByType" shows topics, "ByCountry" shows the country container, and
     * anything else stays on the top-level screen. A NullPointerException anywhere in the try,
     * such as from a null search type or header fragment, reschedules the whole method after 500
     * ms.
     */
    private void showCustomWindow()
    {
        try
        {
            if(globalVariable.getSearchSelectedType().equals("ByType"))
            {
                CurrentWindow = "bytype";

                // CurrentWindow must be set first, because UpdateTypeImages picks the image set
                // from it.
                UpdateTypeImages();

                headerFragment.UpdateTitleText(R.string.by_type_text);
            }
            else if(globalVariable.getSearchSelectedType().equals("ByCountry"))
            {
                CurrentWindow = "bycountry";

                TypesByTypeContainer.setVisibility(View.GONE);

                ByCountryContainer.setVisibility(View.VISIBLE);

                headerFragment.UpdateTitleText(R.string.by_country_text);
            }
            else
            {
                showAdditionalButtonsCheck();
            }
        }
        catch (NullPointerException e)
        {
            new Handler().postDelayed(this::showCustomWindow, 500);
        }
    }

    /**
     * The tapped view's content description becomes the selected country under search type
     * "ByCountry". Both are stored in the global object before ShowBooksActivity starts and this
     * activity finishes.
     */
    public void CountryButtonClick(View view)
    {
        WaitBackground.setVisibility(View.VISIBLE);

        String CountryName = view.getContentDescription().toString();

        Intent intent = new Intent(this,ShowBooksActivity.class);

        // If ShowBooksActivity is already in the task, the activities above it are closed instead
        // of a new one being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        globalVariable.setSearchSelectedType("ByCountry");

        globalVariable.setTypesActivitySelectedType(CountryName);

        startActivity(intent);

        finish();
    }

    /**
     * Dispatches a top-level tap on the button's content description. "custom" outside the "ru"
     * locale and "bookmarked" when getBookmarkedBooksCount() is false only show an information
     * dialog. "bycountry" and "bytype" switch screens in place. Every other value, including
     * "custom" and "bookmarked" when those checks pass, sets the global selection and leaves for
     * another activity.
     */
    public void SelectTypeClick(View view)
    {
        String SelectedType = view.getContentDescription().toString();

        if(SelectedType.equals("custom") && !globalVariable.getCurrentLocale().equals("ru"))
        {
            // Showing a dialog on a destroyed or finishing activity can throw a bad-token window
            // exception, so in that state the tap is ignored.
            if(!(isDestroyed() || isFinishing()))
            {
                Dialog myDialog = new MyDialogBuilder().getMyDialog(this,getLayoutInflater(),"usual", "custom_books_for_en", "",
                        getSupportFragmentManager());

                myDialog.show();

                // The transparent background lets the dialog layout's own shape show instead of
                // the window's default background; it is skipped when getWindow() returns null.
                if (myDialog.getWindow() == null)
                    return;

                myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        else if(SelectedType.equals("bookmarked") && !globalVariable.getBookmarkedBooksCount())
        {
            if(!(isDestroyed() || isFinishing()))
            {
                Dialog myDialog = new MyDialogBuilder().getMyDialog(this,getLayoutInflater(),"usual", "no_bookmarked_books",
                        "",getSupportFragmentManager());

                myDialog.show();

                if (myDialog.getWindow() == null)
                    return;

                myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        else if(SelectedType.equals("bycountry"))
        {
            headerFragment.UpdateTitleText(R.string.by_country_text);
            CurrentWindow = "bycountry";

            TypesByTypeContainer.setVisibility(View.GONE);

            ByCountryContainer.setVisibility(View.VISIBLE);
        }
        else if(SelectedType.equals("bytype"))
        {
            // TypesByTypeContainer stays visible because the topic screen reuses its buttons;
            // CurrentWindow is set first so UpdateTypeImages loads the topic images.
            headerFragment.UpdateTitleText(R.string.by_type_text);
            CurrentWindow = "bytype";


            UpdateTypeImages();
        }
        else
        {
            // A description that matches no case below still starts ShowBooksActivity, using
            // whatever search type the global object already holds.
            WaitBackground.setVisibility(View.VISIBLE);

            Intent intent = new Intent(this,ShowBooksActivity.class);

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            switch (SelectedType)
            {
                case "custom":
                    globalVariable.setMainActivitySelectedType("Read");
                    globalVariable.setSearchSelectedType("ByAuthor");
                    globalVariable.setTypesActivitySelectedType("Сказки о Пони");
                    break;
                case "bookmarked":
                    globalVariable.setMainActivitySelectedType("Audio");
                    globalVariable.setSearchSelectedType("Bookmarked");
                    break;
                case "popular":
                    globalVariable.setSearchSelectedType("Popular");
                    break;
                case "all":
                    globalVariable.setSearchSelectedType("All");
                    break;
                // Starts the player instead of a book list. When GenerateRandomBook() returns
                // true, random.nextInt(20) gives an index from 0 to 19 into getRandomPopularBook,
                // and that book becomes the current book name.
                case "Play":
                    globalVariable.setMainActivitySelectedType("Audio");
                    globalVariable.setSearchSelectedType("All");
                    globalVariable.CreateFullAdditionalBooksInfo();
                    if(globalVariable.GenerateRandomBook())
                    {
                        Random random = new Random();
                        globalVariable.setBookNameFromList(globalVariable.getRandomPopularBook(random.nextInt(20)));
                    }
                    intent = new Intent(this,PlayerActivity.class);
                    break;
                case "byauthor":
                    intent = new Intent(this,ByAuthorActivity.class);
                    break;
            }

            startActivity(intent);
            finish();
        }
    }

    /**
     * Shared click target for the six dual-role buttons: in "types" a tap is a category choice and
     * in "bytype" a topic choice; in "bycountry" their container is hidden and the tap does
     * nothing.
     */
    public void SelectTypeVsByTypeClick(View view)
    {
        if(CurrentWindow.equals("types"))
        {
            SelectTypeClick(view);
        }
        else if(CurrentWindow.equals("bytype"))
        {
            TypeButtonClick(view);
        }
    }

    public void TypeButtonClick(View view)
    {
        WaitBackground.setVisibility(View.VISIBLE);

        String TypeName = view.getContentDescription().toString();

        Intent intent = new Intent(this,ShowBooksActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        globalVariable.setSearchSelectedType("ByType");

        globalVariable.setTypesActivitySelectedType(TypeName);

        startActivity(intent);

        finish();
    }

    /**
     * Repaints the six dual-role buttons for the current screen. For "types" it sets category
     * images, descriptions and captions and shows the extra buttons in "ru"; for "bytype" it sets
     * topics and hides the extra buttons. Glide shows the background drawable while loading and on
     * failure. Any other CurrentWindow value changes nothing. A NullPointerException retries the
     * whole method after 500 ms, while an OutOfMemoryError is only logged and leaves the buttons
     * as far as they got.
     */
    public void UpdateTypeImages()
    {
        try
        {
            if(CurrentWindow.equals("types"))
            {
                Glide.with(this).load(R.drawable.popular_books).placeholder(R.drawable.categories_bg).error(R.drawable.categories_bg)
                        .into(PopularVsAnimalsButton);

                PopularVsAnimalsButton.setContentDescription(getResources().getString(R.string.popular_books_cd));

                Glide.with(this).load(R.drawable.favourites_books).placeholder(R.drawable.categories_bg).error(R.drawable.categories_bg)
                        .into(BookmarkedVsAdventureButton);

                BookmarkedVsAdventureButton.setContentDescription(getResources().getString(R.string.bookmarked_books_cd));

                Glide.with(this).load(R.drawable.games).placeholder(R.drawable.categories_bg).error(R.drawable.categories_bg)
                        .into(GamesVsPrincessesButton);

                GamesVsPrincessesButton.setContentDescription(getResources().getString(R.string.play_games_cd));

                Glide.with(this).load(R.drawable.all_books).placeholder(R.drawable.categories_bg).error(R.drawable.categories_bg)
                        .into(AllVsHeroesButton);

                AllVsHeroesButton.setContentDescription(getResources().getString(R.string.all_books_cd));

                Glide.with(this).load(R.drawable.by_topics_books).placeholder(R.drawable.categories_bg).error(R.drawable.categories_bg)
                        .into(ByTypeVsFriendshipButton);

                ByTypeVsFriendshipButton.setContentDescription(getResources().getString(R.string.by_type_cd));

                Glide.with(this).load(R.drawable.by_authors_books).placeholder(R.drawable.categories_bg).error(R.drawable.categories_bg)
                        .into(ByAuthorVsOtherButton);

                ByAuthorVsOtherButton.setContentDescription(getResources().getString(R.string.by_author_cd));

                if(globalVariable.getCurrentLocale().equals("ru"))
                {
                    CustomBooksButton.setVisibility(View.VISIBLE);
                    ByCountryButton.setVisibility(View.VISIBLE);
                }

                PopularBooksText.setText(R.string.popular_books);
                BookmarkedBooksText.setText(R.string.bookmarked_books);
                GamesText.setText(R.string.games);
                AllBooksText.setText(R.string.all_books);

                ByTypeText.setText(R.string.by_type);
                ByAuthorText.setText(R.string.by_author);
            }
            else if(CurrentWindow.equals("bytype"))
            {
                Glide.with(this).load(R.drawable.by_animals).placeholder(R.drawable.types_bg).error(R.drawable.types_bg).into(PopularVsAnimalsButton);

                PopularVsAnimalsButton.setContentDescription(getResources().getString(R.string.books_about_animals_cd));

                Glide.with(this).load(R.drawable.by_adventures).placeholder(R.drawable.types_bg).error(R.drawable.types_bg).into(BookmarkedVsAdventureButton);

                BookmarkedVsAdventureButton.setContentDescription(getResources().getString(R.string.books_about_travel_cd));

                Glide.with(this).load(R.drawable.by_princesses).placeholder(R.drawable.types_bg).error(R.drawable.types_bg).into(GamesVsPrincessesButton);

                GamesVsPrincessesButton.setContentDescription(getResources().getString(R.string.books_about_princes_cd));

                Glide.with(this).load(R.drawable.by_heroes).placeholder(R.drawable.types_bg).error(R.drawable.types_bg).into(AllVsHeroesButton);

                AllVsHeroesButton.setContentDescription(getResources().getString(R.string.books_about_heroes_cd));

                Glide.with(this).load(R.drawable.by_friendship).placeholder(R.drawable.types_bg).error(R.drawable.types_bg).into(ByTypeVsFriendshipButton);

                ByTypeVsFriendshipButton.setContentDescription(getResources().getString(R.string.books_about_friendship_cd));

                Glide.with(this).load(R.drawable.by_other).placeholder(R.drawable.types_bg).error(R.drawable.types_bg).into(ByAuthorVsOtherButton);

                ByAuthorVsOtherButton.setContentDescription(getResources().getString(R.string.books_about_all_cd));

                CustomBooksButton.setVisibility(View.GONE);
                ByCountryButton.setVisibility(View.GONE);

                PopularBooksText.setText(R.string.animal_books_text);

                BookmarkedBooksText.setText(R.string.adventure_books_text);

                GamesText.setText(R.string.princess_books_text);

                AllBooksText.setText(R.string.heroes_books_text);

                ByTypeText.setText(R.string.friends_books_text);

                ByAuthorText.setText(R.string.different_books_text);
            }
        }
        catch (NullPointerException e)
        {
            new Handler().postDelayed(this::UpdateTypeImages, 500);
        }
        catch (OutOfMemoryError e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Wrapping must happen here, before onCreate, so the activity's resources and configuration
     * come from the context returned by MyContextWrapper.wrap.
     */
    @Override
    protected void attachBaseContext(Context newBase)
    {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded only when the header fragment was found and is attached.
        if (headerFragment != null && headerFragment.isAdded())
            headerFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back steps up one screen: from "bycountry" or "bytype" it returns to "types" in place, and
     * only from "types" does it start MainActivity and finish.
     */
    @Override
    public void onBackPressed()
    {
        if(CurrentWindow.equals("bycountry"))
        {
            headerFragment.UpdateTitleText(R.string.select_type_text);

            CurrentWindow = "types";

            // The by-country screen hid the type container, so it is shown again and the locale
            // rule for the extra buttons is re-applied.
            TypesByTypeContainer.setVisibility(View.VISIBLE);

            ByCountryContainer.setVisibility(View.GONE);

            showAdditionalButtonsCheck();
        }
        else if(CurrentWindow.equals("bytype"))
        {
            headerFragment.UpdateTitleText(R.string.select_type_text);

            CurrentWindow = "types";

            // The container was never hidden for topics; repainting with CurrentWindow back at
            // "types" restores the category images, captions and descriptions.
            UpdateTypeImages();
        }
        else
        {
            Intent intent = new Intent(TypesActivity.this, MainActivity.class);

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(intent);

            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_types);

        // The application object is the GlobalClass instance that every activity in this program
        // reads and writes for the current selection.
        globalVariable = (GlobalClass) getApplicationContext();

        globalVariable.ClearAllInfo();

        TypesByTypeContainer = findViewById(R.id.TypesByTypeContainer);

        ByCountryContainer = findViewById(R.id.ByCountryContainer);

        WaitBackground = findViewById(R.id.WaitBackground);

        PopularVsAnimalsButton = findViewById(R.id.PopularVsAnimalsButton);

        BookmarkedVsAdventureButton = findViewById(R.id.BookmarkedVsAdventureButton);

        GamesVsPrincessesButton = findViewById(R.id.GamesVsPrincessesButton);

        CustomBooksButton = findViewById(R.id.CustomBooksButton);

        AllVsHeroesButton = findViewById(R.id.AllVsHeroesButton);

        ByCountryButton = findViewById(R.id.ByCountryButton);

        ByAuthorVsOtherButton = findViewById(R.id.ByAuthorVsOtherButton);

        ByTypeVsFriendshipButton = findViewById(R.id.ByTypeVsFriendshipButton);

        PopularBooksText = findViewById(R.id.PopularBooksText);

        BookmarkedBooksText = findViewById(R.id.BookmarkedBooksText);

        GamesText = findViewById(R.id.GamesText);

        AllBooksText = findViewById(R.id.AllBooksText);

        ByTypeText = findViewById(R.id.ByTypeText);

        ByAuthorText = findViewById(R.id.ByAuthorText);

        headerFragment = (HeaderFragment) fragmentManager.findFragmentById(R.id.headerFragment);

        // All view fields and headerFragment are assigned above, because both paths use them;
        // their NullPointerException retries cover a view that is still missing.
        if(getIntent().hasExtra("CustomWindow"))
            showCustomWindow();
        else
            showAdditionalButtonsCheck();
    }

    /**
     * Sent on every destroy, including the finish() after each navigation; LocalBroadcastManager
     * delivers it only to receivers in this process registered for the "Broadcast" action.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Ask the running service to stop
        Intent broadcastIntent = new Intent("Broadcast");
        broadcastIntent.putExtra("INTENT_TYPE", "StopService");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(broadcastIntent);
    }

    /**
     * Only calls the superclass, so the screen state is not refreshed when the activity returns to
     * the foreground.
     */
    @Override
    public void onResume()
    {
        super.onResume();
    }
}
