/*
 * Builds and drives the header bar that the app's activities share. onCreateView inflates the
 * layout, stores every header view in fields and then calls FillInfo. FillInfo reads the host
 * activity's simple class name and the state held in GlobalClass to pick the title and to decide
 * which buttons are shown and wired to this fragment. onClick turns a view id into a number with
 * translateIdToIndex. It then opens a dialog, closes an inner window of the host activity, or
 * starts another activity with FLAG_ACTIVITY_CLEAR_TOP and finishes the current one. The public
 * methods further down work with the dialog stored in the shared field dialog, and the purchase
 * methods need SendAnswerClick to have built mCheckout first.
 */
package org.torrolia.www.magiclandru;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import j.b.a.a.a_2;
import j.b.a.a.f0;
import j.b.a.a.n0;

import java.util.ConcurrentModificationException;
import java.util.Random;

import org.torrolia.www.magiclandru.data.MyDialogBuilder;
import org.torrolia.www.magiclandru.data.SendEmail;
import org.torrolia.www.magiclandru.service.PlayerService;

/**
 * The fragment is the click listener for every header button and every settings menu entry. All
 * taps therefore arrive in onClick, and they are told apart only by the index that
 * translateIdToIndex returns.
 */
public class HeaderFragment extends Fragment implements View.OnClickListener
{
    // Заполнение заголовка в зависимости от текущей активности
    void FillInfo()
    {
        // Если фрагмент еще не готов, повторяем попытку через пол секунды
        if (getContext() == null || !isAdded())
        {
            // The fragment may not be attached yet, so the whole fill is retried every 500 ms. No
            // retry limit is set, so retries keep being queued for as long as the fragment stays
            // detached, until onDestroy drops them. retryHandler posts to the main looper.
            retryHandler.postDelayed(this::FillInfo, 500);
            // Returning here matters because getResources on a fragment with no context throws
            // IllegalStateException. Nothing below may run until the fragment is attached.
            return;
        }
        // Обновляем информацию в заголовке
        try
        {
            // Определяем ориентацию экрана
            int orientation = getResources().getConfiguration().orientation;
            // Если вызвано из главной страницы
            if (currentActivityName.equals("MainActivity"))
            {
                // These four game buttons are looked up and shown only on the main page. On any
                // other page they keep whatever visibility the layout file gives them.
                ImageButton HeaderAdventureButton = rootView.findViewById(R.id.HeaderAdventureButton);
                ImageButton HeaderAnimalsButton = rootView.findViewById(R.id.HeaderAnimalsButton);
                ImageButton HeaderColoringButton = rootView.findViewById(R.id.HeaderColoringButton);
                ImageButton HeaderPuzzlesButton = rootView.findViewById(R.id.HeaderPuzzlesButton);
                // Если в ландшафте, то показываем кнопку "показать все игры"
                if (orientation == Configuration.ORIENTATION_LANDSCAPE)
                {
                    // Увеличиваем высоту заголовка
                    Header.getLayoutParams().height = Math.round(getResources().getDimension(R.dimen._50sdp));
                    // Landscape gets both the image form and the text form of the all-games
                    // button, and each routes to onClick. The header height is raised first so
                    // there is room for them.
                    ImageButton HeaderAllGamesButton = rootView.findViewById(R.id.HeaderAllGamesButton);
                    HeaderAllGamesButton.setVisibility(View.VISIBLE);
                    HeaderAllGamesButton.setOnClickListener(this);
                    Button HeaderAllGamesButton2 = rootView.findViewById(R.id.HeaderAllGamesButton2);
                    HeaderAllGamesButton2.setVisibility(View.VISIBLE);
                    HeaderAllGamesButton2.setOnClickListener(this);
                }
                // Иначе показываем кнопку "детские пазлы"
                else
                {
                    // Portrait shows the child puzzles button instead, and leaves the all-games
                    // pair as the layout sets it.
                    ImageButton HeaderChildPuzzlesButton = rootView.findViewById(R.id.HeaderChildPuzzlesButton);
                    HeaderChildPuzzlesButton.setVisibility(View.VISIBLE);
                    HeaderChildPuzzlesButton.setOnClickListener(this);
                }
                HeaderAdventureButton.setVisibility(View.VISIBLE);
                HeaderAdventureButton.setOnClickListener(this);
                HeaderAnimalsButton.setVisibility(View.VISIBLE);
                HeaderAnimalsButton.setOnClickListener(this);
                HeaderColoringButton.setVisibility(View.VISIBLE);
                HeaderColoringButton.setOnClickListener(this);
                HeaderPuzzlesButton.setVisibility(View.VISIBLE);
                HeaderPuzzlesButton.setOnClickListener(this);
                // The main page has nothing to return to, so back is removed and only exit
                // receives a listener.
                BackButton.setVisibility(View.GONE);
                ExitButton.setOnClickListener(this);
            }
            else
            {
                // Pages other than the main one get a back listener and lose exit. The main-page
                // game buttons are not touched on them.
                BackButton.setOnClickListener(this);
                ExitButton.setVisibility(View.GONE);
            }
            // Получаем заголовок книги
            BookNameFromList = globalVariable.getBookNameFromList();
            // The title is picked by the host activity's class name. Any activity not listed here,
            // such as ReadActivity or YoutubeActivity, falls to default and shows the current book
            // name read just above.
            switch (currentActivityName)
            {
                case "MainActivity":
                {
                    // The main page shows the welcome message in portrait. In landscape it sets
                    // the empty_text string resource instead.
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) BookTitle.setText(R.string.app_welcome_message);
                    else BookTitle.setText(R.string.empty_text);
                    break;
                }
                // The type selection, author, video gallery, achievements and awards pages each
                // get one fixed title resource, whatever the global selections hold.
                case "TypesActivity":
                {
                    BookTitle.setText(R.string.select_type_text);
                    break;
                }
                // The two global selections work as a pair: SearchSelection picks the kind of list
                // and TypeSelection refines it. SearchSelection is first reduced to a number, from
                // 0 for "ByAuthor" up to 5 for "Search", or -1 for anything else.
                case "ShowBooksActivity":
                {
                    // Получаем выбор на главной странице поиска
                    String SearchSelection = globalVariable.getSearchSelectedType();
                    // Получаем выбор на странице выбора типа
                    String TypeSelection = globalVariable.getTypesActivitySelectedType();
                    // Создаем переменную типа сортировки
                    int SelectionType =
                            SearchSelection.equals("ByAuthor") ? 0 :
                            SearchSelection.equals("ByCountry") ? 1 :
                            SearchSelection.equals("ByType") ? 2 :
                            SearchSelection.equals("Bookmarked") ? 3 :
                            SearchSelection.equals("Popular") ? 4 :
                            SearchSelection.equals("Search") ? 5 :
                            -1;
                    // Меняем заголовок в зависимости от выбора
                    switch (SelectionType)
                    {
                        // Worked example: SearchSelection "All" matches no test, gives -1 and
                        // lands in default, so the title becomes all_books_text. "ByAuthor" gives
                        // 0 and shows TypeSelection as raw text with no resource lookup.
                        case 0:
                            // Для поиска по автору показываем сам выбор
                            BookTitle.setText(TypeSelection);
                            break;
                        case 3:
                            BookTitle.setText(R.string.bookmarked_books_text);
                            break;
                        case 4:
                            BookTitle.setText(R.string.popular_books_text);
                            break;
                        case 5:
                            BookTitle.setText(R.string.search_results_text);
                            break;
                        // "ByCountry" gives 1, and TypeSelection then picks the string: "russian"
                        // is 0, "arabian" 1 and "world" 2. Any other value yields -1, no inner
                        // case runs, and the title keeps the text it already had.
                        case 1:
                        {
                            // Указываем выбор страны
                            int SelectedCountry =
                                    TypeSelection.equals("russian") ? 0 :
                                    TypeSelection.equals("arabian") ? 1 :
                                    TypeSelection.equals("world") ? 2 :
                                    -1;
                            // В зависимости от нее показываем текст
                            switch (SelectedCountry)
                            {
                                case 0:
                                    BookTitle.setText(R.string.russian_books_text);
                                    break;
                                case 1:
                                    BookTitle.setText(R.string.arabian_books_text);
                                    break;
                                case 2:
                                    BookTitle.setText(R.string.world_books_text);
                                    break;
                            }
                            break;
                        }
                        // The numbers given to types do not follow the order of the tests: "main"
                        // is tested second yet maps to 5, which shows different_books. An unknown
                        // type gives -1 and leaves the title unchanged, as in the country switch.
                        case 2:
                        {
                            // Указываем выбор типа
                            int SelectedType =
                                    TypeSelection.equals("animals") ? 0 :
                                    TypeSelection.equals("main") ? 5 :
                                    TypeSelection.equals("princes") ? 1 :
                                    TypeSelection.equals("heroes") ? 2 :
                                    TypeSelection.equals("travel") ? 3 :
                                    TypeSelection.equals("friendship") ? 4 :
                                    -1;
                            // В зависимости от его показываем текст
                            switch (SelectedType)
                            {
                                case 0:
                                    BookTitle.setText(R.string.animal_books);
                                    break;
                                case 1:
                                    BookTitle.setText(R.string.princess_books);
                                    break;
                                case 2:
                                    BookTitle.setText(R.string.heroes_books);
                                    break;
                                case 3:
                                    BookTitle.setText(R.string.adventure_books);
                                    break;
                                case 4:
                                    BookTitle.setText(R.string.friends_books);
                                    break;
                                case 5:
                                    BookTitle.setText(R.string.different_books);
                                    break;
                            }
                            break;
                        }
                        default:
                            BookTitle.setText(R.string.all_books_text);
                            break;
                    }
                    break;
                }
                case "ByAuthorActivity":
                    BookTitle.setText(R.string.by_author_text);
                    break;
                case "VideoGalleryActivity":
                    BookTitle.setText(R.string.video_gallery_text);
                    break;
                case "AchievementsActivity":
                    BookTitle.setText(R.string.achievements_text);
                    break;
                case "AwardsActivity":
                    BookTitle.setText(R.string.awards_text);
                    break;
                case "PlayerActivity":
                {
                    // In the player the title follows the game on screen. If getActivity returns
                    // null the title is left as it is.
                    PlayerActivity playerActivity = (PlayerActivity) getActivity();
                    if (playerActivity != null)
                    {
                        // The value "empty" means no game is open, so the player shows the
                        // select-game prompt.
                        if (playerActivity.current_fragment.equals("empty"))
                            BookTitle.setText(R.string.select_game_text);
                        else
                        {
                            // The string resource name is built from the game name. For
                            // current_fragment "puzzles" the lookup is the string named
                            // puzzles_game_text in this app's package, so each game name needs a
                            // matching string resource.
                            int resourceId = getResources().getIdentifier(playerActivity.current_fragment + "_game_text", "string", getContext().getPackageName());
                            BookTitle.setText(getResources().getString(resourceId));
                        }
                    }
                    break;
                }
                // Here setText shows the name exactly as GlobalClass returned it.
                default:
                    BookTitle.setText(BookNameFromList);
                    break;
            }
            // Демонстрация кнопок в зависимости от текущей страницы
            // Страницы выбора: показываем кнопки игр, чтения, аудио и видео
            if (currentActivityName.equals("TypesActivity") || currentActivityName.equals("VideoGalleryActivity") || currentActivityName.equals("AchievementsActivity") || currentActivityName.equals("ByAuthorActivity") || currentActivityName.equals("ShowBooksActivity") || currentActivityName.equals("AwardsActivity"))
            {
                // Listing pages show no single book, so both bookmark buttons are hidden and games
                // and audio are always offered.
                PlayGamesButton.setVisibility(View.VISIBLE);
                AudioButton.setVisibility(View.VISIBLE);
                AddBookmark.setVisibility(View.GONE);
                RemoveBookmark.setVisibility(View.GONE);
                PlayGamesButton.setOnClickListener(this);
                AudioButton.setOnClickListener(this);
                // Чтение и видео не показываем, если это хинди
                if (globalVariable.getCurrentLocale().equals("hi") && globalVariable.getHindiBooks().equals("true"))
                {
                    // Hindi mode requires both conditions at once: the locale is "hi" and
                    // getHindiBooks returns the string "true". In that mode reading and video are
                    // removed.
                    ReadButton.setVisibility(View.GONE);
                    VideoButton.setVisibility(View.GONE);
                }
                else
                {
                    // Outside Hindi mode, read and video are shown and wired the same way as games
                    // and audio.
                    ReadButton.setVisibility(View.VISIBLE);
                    ReadButton.setOnClickListener(this);
                    VideoButton.setVisibility(View.VISIBLE);
                    VideoButton.setOnClickListener(this);
                }
            }
            // Главная страница или книга не из основной базы
            else if (currentActivityName.equals("MainActivity") || !globalVariable.checkBookInDB(BookNameFromList) || globalVariable.checkCustomBookInDB(BookNameFromList))
            {
                // Кнопку игр показываем только в плеере
                if (currentActivityName.equals("PlayerActivity"))
                {
                    // This branch covers the main page and any page whose book either fails
                    // checkBookInDB or passes checkCustomBookInDB. Everything except games is
                    // hidden, and games appear only inside PlayerActivity.
                    PlayGamesButton.setVisibility(View.VISIBLE);
                    PlayGamesButton.setOnClickListener(this);
                } else PlayGamesButton.setVisibility(View.GONE);
                // Reading, audio, video and both bookmark buttons are hidden together, because
                // these pages offer no main-base book for them to act on.
                ReadButton.setVisibility(View.GONE);
                AudioButton.setVisibility(View.GONE);
                VideoButton.setVisibility(View.GONE);
                AddBookmark.setVisibility(View.GONE);
                RemoveBookmark.setVisibility(View.GONE);
            }
            // Страница конкретной книги
            else
            {
                // This branch handles a page for one book from the main base. The games listener
                // is set but its visibility is not touched, so PlayGamesButton keeps the
                // visibility it already had. Both bookmark buttons get listeners, and which of
                // them is visible is settled at the end.
                PlayGamesButton.setOnClickListener(this);
                AddBookmark.setOnClickListener(this);
                RemoveBookmark.setOnClickListener(this);
                // Если это не активность с чтением
                if (!currentActivityName.equals("ReadActivity"))
                {
                    // Если это хинди, то чтение не доступно
                    if (globalVariable.getCurrentLocale().equals("hi") && globalVariable.getHindiBooks().equals("true"))
                        ReadButton.setVisibility(View.GONE);
                    else
                    {
                        // Reading is offered on every book page except ReadActivity itself, and
                        // except in Hindi mode.
                        ReadButton.setVisibility(View.VISIBLE);
                        ReadButton.setOnClickListener(this);
                    }
                }
                else ReadButton.setVisibility(View.GONE);
                // Если это уже активность с плеером, то аудио не доступно
                if (currentActivityName.equals("PlayerActivity")) AudioButton.setVisibility(View.GONE);
                // Иначе показываем кнопку аудио
                else
                {
                    // Audio is offered on every book page except the player, where it already
                    // plays.
                    AudioButton.setVisibility(View.VISIBLE);
                    AudioButton.setOnClickListener(this);
                }
                // Проверяем доступно ли видео к книге, и если да, показываем кнопку
                // Дополнительно проверяем, если это не youtube активность
                if (!currentActivityName.equals("YoutubeActivity") && !globalVariable.getYoutubeUrl(BookNameFromList).equals("no_video") && !(globalVariable.getCurrentLocale().equals("hi") && globalVariable.getHindiBooks().equals("true")))
                {
                    // Video needs all three conditions: the page is not YoutubeActivity,
                    // getYoutubeUrl does not return "no_video", and Hindi mode is off.
                    VideoButton.setVisibility(View.VISIBLE);
                    VideoButton.setOnClickListener(this);
                }
                else VideoButton.setVisibility(View.GONE);
                // Проверяем, добавлена ли книга в закладки
                if (!globalVariable.getBookmarkedBook(BookNameFromList).equals("1"))
                {
                    // getBookmarkedBook returns "1" for a bookmarked book, and any other value
                    // counts as not bookmarked. INVISIBLE rather than GONE keeps the hidden
                    // button's space in the layout, and AddRemoveBookmark swaps the same pair the
                    // same way after a tap.
                    AddBookmark.setVisibility(View.VISIBLE);
                    RemoveBookmark.setVisibility(View.INVISIBLE);
                }
                else
                {
                    // For a bookmarked book, remove is visible and add is kept invisible in its
                    // place.
                    AddBookmark.setVisibility(View.INVISIBLE);
                    RemoveBookmark.setVisibility(View.VISIBLE);
                }
            }
        }
        catch (NullPointerException | IllegalStateException | ConcurrentModificationException e)
        {
            // Выполняем повторный вызов данной функции через пол секунды
            // Any null view, detached fragment or concurrent change aborts the fill partway
            // through. Views changed before the throw keep their new state, and the retry runs the
            // whole method again from the top. Every step only sets visibility, text or listeners,
            // so running it twice gives the same result. Exceptions not listed here, such as
            // Resources.NotFoundException, are not retried.
            retryHandler.postDelayed(this::FillInfo, 500);
        }
    }

    // Вызов отдельной функции для обновления заголовка
    void UpdateTitleText(int new_text)
    {
        // Takes a string resource id. Any exception is printed and ignored, for instance when
        // BookTitle is still null because onCreateView has not run, so callers never see a
        // failure.
        try
        {
            BookTitle.setText(new_text);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // Метод для продолжения процесса покупки
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // After the base class handles the result, the same request code, result code and data are
        // passed on to mCheckout, the field that SendAnswerClick fills.
        super.onActivityResult(requestCode, resultCode, data);
        mCheckout.r(requestCode, resultCode, data);
    }

    // Обрабатываем нажатие
    @Override
    public void onClick(View v)
    {
        // Cases that end with break must leave intent set. The shared tail after the switch adds
        // FLAG_ACTIVITY_CLEAR_TOP, starts the intent and finishes the current activity. Cases that
        // open a dialog or navigate on their own return early instead.
        Intent intent;
        // With no host activity the tap is ignored, since almost every case needs the activity for
        // views, casts or navigation.
        if (getActivity() != null)
        {
            // Получаем background
            ConstraintLayout WaitBackground = getActivity().findViewById(R.id.WaitBackground);
            // Определяем кнопку
            int Button = globalVariable.translateIdToIndex(v.getId());
            // The switch uses the index from translateIdToIndex, not the view id itself. An index
            // with no case here falls to default and does nothing. Each settings menu entry sets
            // both its icon and its text label to this listener, so either one reaches the same
            // case.
            switch (Button)
            {
                // Кнопка "назад"
                case 1:
                {
                    // Back depends on the host activity, and several hosts close an inner window
                    // first before the activity itself is left.
                    switch (currentActivityName)
                    {
                        case "PlayerActivity":
                        {
                            PlayerActivity playerActivity = (PlayerActivity) getActivity();
                            // These checks run in order and the first match wins: open native
                            // puzzle games, then custom book windows, then puzzle settings, then
                            // any open game. Only when current_fragment is "empty" does back leave
                            // for ShowBooksActivity. For example, with native_puzzles on
                            // "medium_game" the player handles back and nothing else runs.
                            if (playerActivity.current_fragment.equals("native_puzzles") && (playerActivity.native_puzzles_current_window.equals("easy_game") || playerActivity.native_puzzles_current_window.equals("medium_game") || playerActivity.native_puzzles_current_window.equals("advanced")))
                            {
                                playerActivity.NativePuzzlesBackFromHeader();
                                return;
                            }
                            // The player closes the custom book create and load windows itself.
                            // Any other custom book window falls through to the general game check
                            // below.
                            if (playerActivity.current_fragment.equals("custom_book") && (playerActivity.custom_book_current_window.equals("create_custom_book") || playerActivity.custom_book_current_window.equals("load_custom_book")))
                            {
                                playerActivity.CustomBookBackFromHeader();
                                return;
                            }
                            // The settings flag is cleared before PuzzlesBackFromHeader runs, so
                            // that method sees the settings as closed.
                            if (playerActivity.current_fragment.equals("puzzles") && playerActivity.puzzles_settings_opened)
                            {
                                // Выключаем настройки
                                playerActivity.puzzles_settings_opened = false;
                                // Вызываем обычную обработку возврата назад
                                playerActivity.PuzzlesBackFromHeader();
                                return;
                            }
                            // Any other open game returns to the selection grid, but only while
                            // switching is allowed.
                            if (!playerActivity.current_fragment.equals("empty"))
                            {
                                // While the player reports that it cannot switch fragments, back
                                // does nothing at all.
                                if (!playerActivity.CanSwitchFragment) return;
                                // The shot game gets its own cleanup call before the game is
                                // dropped.
                                if (playerActivity.current_fragment.equals("shot"))
                                    playerActivity.ShotBackFromHeader();
                                // Marking the player as "empty" means the next back press skips
                                // every branch above and leaves the activity. The game container
                                // is hidden and the selection grid is shown.
                                playerActivity.current_fragment = "empty";
                                // Возвращаемся к сетке выбора игр
                                LinearLayout FragmentContainer = getActivity().findViewById(R.id.FragmentContainer);
                                FragmentContainer.setVisibility(View.GONE);
                                ConstraintLayout SelectGameGrid = getActivity().findViewById(R.id.SelectGameGrid);
                                SelectGameGrid.setVisibility(View.VISIBLE);
                                return;
                            }
                            // With no game open, the player leaves for the list of books through
                            // the shared tail.
                            intent = new Intent(v.getContext(), ShowBooksActivity.class);
                            break;
                        }
                        case "TypesActivity":
                        {
                            TypesActivity typesActivity = (TypesActivity) getActivity();
                            // TypesActivity has three windows. From "bycountry" or "bytype", back
                            // returns to "types" inside the same activity and restores the title.
                            // From "types", or any other value, it goes to MainActivity.
                            if (typesActivity.CurrentWindow.equals("bycountry"))
                            {
                                BookTitle.setText(R.string.select_type_text);
                                typesActivity.CurrentWindow = "types";
                                ConstraintLayout ByCountryContainer = getActivity().findViewById(R.id.ByCountryContainer);
                                ByCountryContainer.setVisibility(View.GONE);
                                ConstraintLayout TypesByTypeContainer = getActivity().findViewById(R.id.TypesByTypeContainer);
                                TypesByTypeContainer.setVisibility(View.VISIBLE);
                                return;
                            }
                            else if (typesActivity.CurrentWindow.equals("bytype"))
                            {
                                BookTitle.setText(R.string.select_type_text);
                                typesActivity.CurrentWindow = "types";
                                // The by-type window is undone by UpdateTypeImages, not by
                                // swapping containers as the country window is.
                                typesActivity.UpdateTypeImages();
                                return;
                            }
                            else intent = new Intent(v.getContext(), MainActivity.class);
                            break;
                        }
                        case "ByAuthorActivity":
                        {
                            ByAuthorActivity byAuthorActivity = (ByAuthorActivity) getActivity();
                            // The list's scrolling is stopped before leaving, but only when the
                            // list exists.
                            if (byAuthorActivity.recyclerView != null) byAuthorActivity.recyclerView.stopScroll();
                            intent = new Intent(v.getContext(), TypesActivity.class);
                            break;
                        }
                        // Back from a video goes to the gallery, not to a book page.
                        case "YoutubeActivity":
                            intent = new Intent(v.getContext(), VideoGalleryActivity.class);
                            // The global selection is reset to Video and All, the same values the
                            // video menu entry stores in case 5.
                            globalVariable.setMainActivitySelectedType("Video");
                            globalVariable.setSearchSelectedType("All");
                            break;
                        case "AwardsActivity":
                            intent = new Intent(v.getContext(), AchievementsActivity.class);
                            break;
                        case "VideoGalleryActivity":
                        {
                            VideoGalleryActivity videoGalleryActivity = (VideoGalleryActivity) getActivity();
                            if (videoGalleryActivity.recyclerView != null) videoGalleryActivity.recyclerView.stopScroll();
                            intent = new Intent(v.getContext(), MainActivity.class);
                            break;
                        }
                        case "AchievementsActivity":
                            intent = new Intent(v.getContext(), MainActivity.class);
                            break;
                        case "ShowBooksActivity":
                        {
                            ShowBooksActivity showBooksActivity = (ShowBooksActivity) getActivity();
                            if (showBooksActivity.recyclerView != null) showBooksActivity.recyclerView.stopScroll();
                            // Переходим на страницу типов с дополнительным окном
                            intent = new Intent(v.getContext(), TypesActivity.class);
                            // This case starts its own intent with the extra CustomWindow set to
                            // true and then returns, so the shared tail below is not reached.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("CustomWindow", true);
                            getActivity().startActivity(intent);
                            getActivity().finish();
                            return;
                        }
                        case "ReadActivity":
                        {
                            // Если книга была загружена вручную, то переводим на плеер
                            ReadActivity readActivity = (ReadActivity) getActivity();
                            // A book loaded by hand returns to the player with SelectedGame set to
                            // "custom_book". Any other book returns to the list of books.
                            if (readActivity.ManuallyLoadedBook)
                            {
                                intent = new Intent(v.getContext(), PlayerActivity.class);
                                intent.putExtra("SelectedGame", "custom_book");
                            }
                            // Иначе на страницу списка книг
                            else intent = new Intent(v.getContext(), ShowBooksActivity.class);
                            break;
                        }
                        // Hosts not named above ignore back. MainActivity is among them, since its
                        // back button is hidden.
                        default:
                            return;
                    }
                    // This is the shared back tail for every host that set intent: clear the stack
                    // above the target, start it and finish this activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                    return;
                }
                // Кнопка выхода
                case 2:
                {
                    // Показываем диалоговое окно и в случае утверждении пользователем, выходим из приложения
                    if (!isAdded()) return;
                    // The exit dialog is kept in the dialog field so ExitNo can dismiss it. The
                    // isAdded check comes first because getLayoutInflater and getFragmentManager
                    // need an attached fragment.
                    dialog = new MyDialogBuilder().getMyDialog(v.getContext(), getLayoutInflater(), "usual", "exit", "", getFragmentManager());
                    dialog.show();
                    // When the dialog has no window, the transparent background is skipped and the
                    // dialog stays shown with its default background.
                    if (dialog.getWindow() == null) return;
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    return;
                }
                // Кнопка настроек
                case 3:
                {
                    // The settings dialog is built fresh on every press. Each entry it shows is
                    // wired to this fragment, so its taps come back to onClick as cases 4 to 15.
                    // The dialog is kept in SettingsAlertDialogLayout so those cases can dismiss
                    // it.
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(v.getContext());
                    // The view is inflated with no parent because the AlertDialog supplies its own
                    // container.
                    View dialogView = getLayoutInflater().inflate(R.layout.settings_dialog, null);
                    dialogBuilder.setView(dialogView);
                    // Получаем указатель на домой
                    ImageButton MenuHomeButton = dialogView.findViewById(R.id.MenuHomeButton);
                    // Home is hidden on the main page, where it would only reopen the same page.
                    TextView MenuHomeText = dialogView.findViewById(R.id.MenuHomeText);
                    // Проверяем текущее активити
                    if (currentActivityName.equals("MainActivity"))
                    {
                        // Отключаем данную кнопку
                        MenuHomeButton.setVisibility(View.GONE);
                        MenuHomeText.setVisibility(View.GONE);
                    }
                    else
                    {
                        // Назначаем обработчик
                        MenuHomeButton.setOnClickListener(this);
                        MenuHomeText.setOnClickListener(this);
                    }
                    // Получаем указатель на читалку
                    ImageButton MenuReadButton = dialogView.findViewById(R.id.MenuReadButton);
                    // The read and video entries are set up together because Hindi mode removes
                    // both.
                    TextView MenuReadText = dialogView.findViewById(R.id.MenuReadText);
                    ImageButton MenuVideoButton = dialogView.findViewById(R.id.MenuVideoButton);
                    TextView MenuVideoText = dialogView.findViewById(R.id.MenuVideoText);
                    // Если это хинди, то чтение и видео не доступны
                    if (!(globalVariable.getCurrentLocale().equals("hi") && globalVariable.getHindiBooks().equals("true")))
                    {
                        MenuReadButton.setOnClickListener(this);
                        MenuReadText.setOnClickListener(this);
                        MenuVideoButton.setOnClickListener(this);
                        MenuVideoText.setOnClickListener(this);
                    }
                    else
                    {
                        // In Hindi mode the read and video entries are removed together with their
                        // labels and get no listener.
                        MenuReadButton.setVisibility(View.GONE);
                        MenuReadText.setVisibility(View.GONE);
                        MenuVideoButton.setVisibility(View.GONE);
                        MenuVideoText.setVisibility(View.GONE);
                    }
                    // Получаем указатель на аудио
                    ImageButton MenuAudioButton = dialogView.findViewById(R.id.MenuAudioButton);
                    MenuAudioButton.setOnClickListener(this);
                    TextView MenuAudioText = dialogView.findViewById(R.id.MenuAudioText);
                    MenuAudioText.setOnClickListener(this);
                    // Получаем указатель на избранное
                    ImageButton MenuBookmarksButton = dialogView.findViewById(R.id.MenuBookmarksButton);
                    TextView MenuBookmarksText = dialogView.findViewById(R.id.MenuBookmarksText);
                    // Если в закладках есть книги, то активируем кнопку, иначе убираем её
                    if (globalVariable.getBookmarkedBooksCount())
                    {
                        MenuBookmarksButton.setOnClickListener(this);
                        MenuBookmarksText.setOnClickListener(this);
                    }
                    else
                    {
                        // Entries that are removed get no listener. getBookmarkedBooksCount
                        // returns a boolean here, and only true keeps the bookmarks entry.
                        MenuBookmarksButton.setVisibility(View.GONE);
                        MenuBookmarksText.setVisibility(View.GONE);
                    }
                    // Получаем указатель на пазлы
                    ImageButton MenuPuzzlesButton = dialogView.findViewById(R.id.MenuPuzzlesButton);
                    TextView MenuPuzzlesText = dialogView.findViewById(R.id.MenuPuzzlesText);
                    // Проверяем текущее активити
                    if (currentActivityName.equals("PlayerActivity"))
                    {
                        // Отключаем данную кнопку
                        MenuPuzzlesButton.setVisibility(View.GONE);
                        MenuPuzzlesText.setVisibility(View.GONE);
                    }
                    else
                    {
                        // Назначаем обработчик
                        MenuPuzzlesButton.setOnClickListener(this);
                        MenuPuzzlesText.setOnClickListener(this);
                    }
                    // Получаем указатель на язык
                    ImageButton MenuLanguageButton = dialogView.findViewById(R.id.MenuLanguageButton);
                    MenuLanguageButton.setOnClickListener(this);
                    TextView MenuLanguageText = dialogView.findViewById(R.id.MenuLanguageText);
                    MenuLanguageText.setOnClickListener(this);
                    // The language icon follows the current locale: "ru" and "hi" have their own
                    // icons, and every other locale shows the English one.
                    MenuLanguageButton.setImageResource(
                            globalVariable.getCurrentLocale().equals("ru") ? R.drawable.menu_russian :
                                    globalVariable.getCurrentLocale().equals("hi") ? R.drawable.menu_hindi :
                                            R.drawable.menu_english);
                    // Получаем указатель на настройку об авторских правах
                    ImageButton MenuCopyrightsButton = dialogView.findViewById(R.id.MenuCopyrightsButton);
                    MenuCopyrightsButton.setOnClickListener(this);
                    TextView MenuCopyrightsText = dialogView.findViewById(R.id.MenuCopyrightsText);
                    MenuCopyrightsText.setOnClickListener(this);
                    // Получаем указатель на поиск
                    ImageButton MenuSearchButton = dialogView.findViewById(R.id.MenuSearchButton);
                    MenuSearchButton.setOnClickListener(this);
                    TextView MenuSearchText = dialogView.findViewById(R.id.MenuSearchText);
                    MenuSearchText.setOnClickListener(this);
                    // Получаем указатель на достижения
                    ImageButton MenuAchievementsButton = dialogView.findViewById(R.id.MenuAchievementsButton);
                    TextView MenuAchievementsText = dialogView.findViewById(R.id.MenuAchievementsText);
                    // Проверяем текущее активити
                    if (currentActivityName.equals("AchievementsActivity"))
                    {
                        // Отключаем данную кнопку
                        MenuAchievementsButton.setVisibility(View.GONE);
                        MenuAchievementsText.setVisibility(View.GONE);
                    }
                    else
                    {
                        // Назначаем обработчик
                        MenuAchievementsButton.setOnClickListener(this);
                        MenuAchievementsText.setOnClickListener(this);
                    }
                    // Получаем указатель на контакты
                    ImageButton MenuContactUsButton = dialogView.findViewById(R.id.MenuContactUsButton);
                    MenuContactUsButton.setOnClickListener(this);
                    TextView MenuContactUsText = dialogView.findViewById(R.id.MenuContactUsText);
                    MenuContactUsText.setOnClickListener(this);
                    // Получаем указатель на отзывы
                    ImageButton MenuReviewUsButton = dialogView.findViewById(R.id.MenuReviewUsButton);
                    TextView MenuReviewUsText = dialogView.findViewById(R.id.MenuReviewUsText);
                    // Если отзыв уже оставлен, то выключаем кнопку
                    if (globalVariable.getReviewStatus())
                    {
                        // Once the review entry has been used, case 9 stores that state, and the
                        // entry is hidden in later menus.
                        MenuReviewUsButton.setVisibility(View.GONE);
                        MenuReviewUsText.setVisibility(View.GONE);
                    }
                    else
                    {
                        MenuReviewUsButton.setOnClickListener(this);
                        MenuReviewUsText.setOnClickListener(this);
                    }
                    // Получаем указатель на приглашение
                    ImageButton MenuInviteButton = dialogView.findViewById(R.id.MenuInviteButton);
                    MenuInviteButton.setOnClickListener(this);
                    TextView MenuInviteText = dialogView.findViewById(R.id.MenuInviteText);
                    MenuInviteText.setOnClickListener(this);
                    // Получаем указатель на отключение рекламы
                    ImageButton MenuRemoveAdsButton = dialogView.findViewById(R.id.MenuRemoveAdsButton);
                    TextView MenuRemoveAdsText = dialogView.findViewById(R.id.MenuRemoveAdsText);
                    // Remove ads is hidden when that payment is already recorded, and always
                    // inside PlayerActivity.
                    if (globalVariable.getNoAdsPayment() || currentActivityName.equals("PlayerActivity"))
                    {
                        MenuRemoveAdsButton.setVisibility(View.GONE);
                        MenuRemoveAdsText.setVisibility(View.GONE);
                    }
                    else
                    {
                        MenuRemoveAdsButton.setOnClickListener(this);
                        MenuRemoveAdsText.setOnClickListener(this);
                    }
                    // Выводим само диалоговое окно
                    SettingsAlertDialogLayout = dialogBuilder.create();
                    // The dialog is shown first and its window background is changed afterwards.
                    SettingsAlertDialogLayout.show();
                    if (SettingsAlertDialogLayout.getWindow() == null) return;
                    SettingsAlertDialogLayout.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    return;
                }
                // Меню: домой
                case 4:
                {
                    // WaitBackground becomes visible before the settings dialog is dismissed and
                    // the main page starts. The dismiss is wrapped so that only a
                    // NullPointerException is swallowed, and any other failure from it propagates.
                    WaitBackground.setVisibility(View.VISIBLE);
                    // Отключаем диалоговое окно страницы настроек
                    if (SettingsAlertDialogLayout != null)
                    {
                        try
                        {
                            SettingsAlertDialogLayout.dismiss();
                        } catch (NullPointerException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    // Переходим на главную активность
                    intent = new Intent(v.getContext(), MainActivity.class);
                    break;
                }
                // Меню: чтение или видео
                case 5:
                {
                    // Для видео показываем окно о недоступности
                    if (v.getContentDescription().toString().equals("Video"))
                    {
                        // The content description decides this case. "Video" only opens the
                        // unavailable dialog and returns, which leaves the settings dialog open.
                        // Any other text, for instance "Read", goes on below.
                        dialog = new MyDialogBuilder().getMyDialog(v.getContext(), getLayoutInflater(), "usual", "video_unavailable", "", getFragmentManager());
                        dialog.show();
                        if (dialog.getWindow() == null) return;
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        return;
                    }
                    // From here the menu leaves the page, so the wait screen is shown and the
                    // settings dialog dismissed first.
                    WaitBackground.setVisibility(View.VISIBLE);
                    // Отключаем диалоговое окно страницы настроек
                    if (SettingsAlertDialogLayout != null)
                    {
                        try
                        {
                            SettingsAlertDialogLayout.dismiss();
                        } catch (NullPointerException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    // Получаем описание кнопки
                    String type = v.getContentDescription().toString();
                    // The content description is stored as the selected type, search is reset to
                    // All, and TypesActivity opens.
                    globalVariable.setMainActivitySelectedType(type);
                    globalVariable.setSearchSelectedType("All");
                    // Переходим по соответствующей ссылке
                    if (type.equals("Video"))
                        intent = new Intent(v.getContext(), VideoGalleryActivity.class);
                    else intent = new Intent(v.getContext(), TypesActivity.class);
                    break;
                }
                // Меню: аудио
                case 6:
                {
                    // Audio from the menu stores Audio and All, rebuilds the extra book info, and
                    // may pick a random popular book before opening the player. Cases 20 and 29
                    // follow the same steps.
                    WaitBackground.setVisibility(View.VISIBLE);
                    // Отключаем диалоговое окно по нажатию кнопки
                    if (SettingsAlertDialogLayout != null)
                    {
                        try
                        {
                            SettingsAlertDialogLayout.dismiss();
                        } catch (NullPointerException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    // CreateFullAdditionalBooksInfo runs before the optional pick. Only when
                    // GenerateRandomBook returns true does random.nextInt(20) give an index from 0
                    // to 19 for getRandomPopularBook; an index of 7, for example, makes the eighth
                    // popular book current. Otherwise the current book stays.
                    globalVariable.setMainActivitySelectedType("Audio");
                    globalVariable.setSearchSelectedType("All");
                    // Первым делом пересоздаем информацию в базе данных
                    globalVariable.CreateFullAdditionalBooksInfo();
                    // При необходимости случайным образом выбираем одну из топ 20 книг
                    if (globalVariable.GenerateRandomBook())
                        globalVariable.setBookNameFromList(globalVariable.getRandomPopularBook(random.nextInt(20)));
                    intent = new Intent(v.getContext(), PlayerActivity.class);
                    break;
                }
                // Меню: поиск
                case 7:
                {
                    // Отключаем диалоговое окно страницы настроек
                    if (SettingsAlertDialogLayout != null)
                    {
                        try
                        {
                            SettingsAlertDialogLayout.dismiss();
                        } catch (NullPointerException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    // The fragment may have been detached while the settings dialog was up, and in
                    // that case no dialog opens.
                    if (!isAdded()) return;
                    // Показываем диалоговое окно поиска
                    dialog = new MyDialogBuilder().getMyDialog(v.getContext(), getLayoutInflater(), "usual", "search", "", getFragmentManager());
                    dialog.show();
                    if (dialog.getWindow() == null) return;
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    return;
                }
                // Меню: связаться с нами
                case 8:
                {
                    // Отключаем диалоговое окно страницы настроек
                    if (SettingsAlertDialogLayout != null)
                    {
                        try
                        {
                            SettingsAlertDialogLayout.dismiss();
                        } catch (NullPointerException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    if (!isAdded()) return;
                    // The contact dialog is another MyDialogBuilder kind. EmailFunction below
                    // builds the message task from a subject and a text.
                    dialog = new MyDialogBuilder().getMyDialog(v.getContext(), getLayoutInflater(), "usual", "contact_us", "", getFragmentManager());
                    dialog.show();
                    if (dialog.getWindow() == null) return;
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    return;
                }
                // Меню: оставить отзыв
                case 9:
                {
                    // Устанавливаем статус отзыва как пройдено
                    globalVariable.setReviewStatus();
                    // Отключаем диалоговое окно страницы настроек
                    if (SettingsAlertDialogLayout != null)
                    {
                        try
                        {
                            SettingsAlertDialogLayout.dismiss();
                        } catch (NullPointerException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    // Переходим на страницу приложения в магазине Google Play
                    try
                    {
                        // The review state is stored before anything opens. The market scheme
                        // targets a store app. When no activity handles it,
                        // ActivityNotFoundException is caught and the same page opens through its
                        // web address instead. This case starts a new screen without finishing the
                        // current one.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=org.torrolia.www.magiclandru")));
                    }
                    catch (ActivityNotFoundException anfe)
                    {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=org.torrolia.www.magiclandru")));
                    }
                    return;
                }
                // Меню: закладки
                case 10:
                {
                    // Bookmarks go straight to the list with Audio and Bookmarked stored, and
                    // FillInfo on that page turns this into the bookmarked_books_text title.
                    WaitBackground.setVisibility(View.VISIBLE);
                    // Отключаем диалоговое окно страницы настроек
                    if (SettingsAlertDialogLayout != null)
                    {
                        try
                        {
                            SettingsAlertDialogLayout.dismiss();
                        } catch (NullPointerException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    // Переходим по соответствующей ссылке
                    intent = new Intent(v.getContext(), ShowBooksActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP is set, the global state stored, and the activity
                    // started and finished here instead of in the shared tail.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    globalVariable.setMainActivitySelectedType("Audio");
                    globalVariable.setSearchSelectedType("Bookmarked");
                    getActivity().startActivity(intent);
                    getActivity().finish();
                    return;
                }
                // Меню: достижения
                case 11:
                {
                    WaitBackground.setVisibility(View.VISIBLE);
                    // Отключаем диалоговое окно страницы настроек
                    if (SettingsAlertDialogLayout != null)
                    {
                        try
                        {
                            SettingsAlertDialogLayout.dismiss();
                        } catch (NullPointerException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    // Переходим по соответствующей ссылке
                    intent = new Intent(v.getContext(), AchievementsActivity.class);
                    // Achievements uses the shared tail, so the current activity is finished after
                    // the start.
                    break;
                }
                // Меню: отключить рекламу
                case 12:
                {
                    // Отключаем диалоговое окно страницы настроек
                    if (SettingsAlertDialogLayout != null)
                    {
                        try
                        {
                            SettingsAlertDialogLayout.dismiss();
                        } catch (NullPointerException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    // Removing ads goes first through the child check dialog with Selection
                    // "no_ads". The settings dialog is already dismissed here, and ChildCheck
                    // itself dismisses only for "book".
                    ChildCheck(v, "no_ads");
                    return;
                }
                // Меню: язык
                case 13:
                {
                    // Отключаем диалоговое окно страницы настроек
                    if (SettingsAlertDialogLayout != null)
                    {
                        try
                        {
                            SettingsAlertDialogLayout.dismiss();
                        } catch (NullPointerException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    if (!isAdded()) return;
                    // Показываем диалоговое окно для смены языка
                    dialog = new MyDialogBuilder().getMyDialog(v.getContext(), getLayoutInflater(), "usual", "language", "", getFragmentManager());
                    // setApplicationLanguage below is the method that stores a chosen locale and
                    // restarts the page.
                    dialog.show();
                    if (dialog.getWindow() == null) return;
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    return;
                }
                // Меню: пригласить
                case 14:
                {
                    // Устанавливаем статус приглашения как пройдено
                    globalVariable.setInviteStatus();
                    // Отключаем диалоговое окно страницы настроек
                    if (SettingsAlertDialogLayout != null)
                    {
                        try
                        {
                            SettingsAlertDialogLayout.dismiss();
                        } catch (NullPointerException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    // Отправляем ссылку для приглашения
                    intent = new Intent(Intent.ACTION_SEND);
                    // The invite state is stored before sharing. The shared text is the invite_url
                    // string resource, sent as plain text.
                    intent.setType("text/plain");
                    String InviteBody = getResources().getString(R.string.invite_url);
                    intent.putExtra(Intent.EXTRA_TEXT, InviteBody);
                    // Wrapping the intent in a chooser titled invite_message lets the user pick
                    // the target app. The current activity stays open.
                    intent = Intent.createChooser(intent,getResources().getString(R.string.invite_message));
                    startActivity(intent);
                    return;
                }
                // Меню: авторские права
                case 15:
                {
                    // Отключаем диалоговое окно страницы настроек
                    if (SettingsAlertDialogLayout != null)
                    {
                        try
                        {
                            SettingsAlertDialogLayout.dismiss();
                        } catch (NullPointerException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    if (!isAdded()) return;
                    dialog = new MyDialogBuilder().getMyDialog(v.getContext(), getLayoutInflater(), "usual", "copyrights", "", getFragmentManager());
                    dialog.show();
                    if (dialog.getWindow() == null) return;
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    return;
                }
                // Кнопка игр
                case 20:
                {
                    // Games behaves differently by host. The player just shows its game grid,
                    // listing pages open the player with a possibly random book, and the read and
                    // video pages open the player for the current book.
                    switch (currentActivityName)
                    {
                        case "PlayerActivity":
                        {
                            PlayerActivity playerActivity = (PlayerActivity) getActivity();
                            // Unlike back, this leaves current_fragment unchanged and only swaps
                            // the containers. When switching is blocked, the tap is ignored.
                            if (!playerActivity.CanSwitchFragment) return;
                            if (playerActivity.current_fragment.equals("shot"))
                                playerActivity.ShotBackFromHeader();
                            // Возвращаемся к сетке выбора игр
                            LinearLayout FragmentContainer = getActivity().findViewById(R.id.FragmentContainer);
                            FragmentContainer.setVisibility(View.GONE);
                            ConstraintLayout SelectGameGrid = getActivity().findViewById(R.id.SelectGameGrid);
                            SelectGameGrid.setVisibility(View.VISIBLE);
                            return;
                        }
                        case "ByAuthorActivity":
                        case "TypesActivity":
                        case "AwardsActivity":
                        case "VideoGalleryActivity":
                        case "AchievementsActivity":
                        case "ShowBooksActivity":
                        {
                            // These steps repeat the audio menu entry in case 6.
                            WaitBackground.setVisibility(View.VISIBLE);
                            // Выбираем аудио книгу для плеера
                            globalVariable.setMainActivitySelectedType("Audio");
                            globalVariable.setSearchSelectedType("All");
                            // Первым делом пересоздаем информацию в базе данных
                            globalVariable.CreateFullAdditionalBooksInfo();
                            // При необходимости случайным образом выбираем одну из топ 20 книг
                            if (globalVariable.GenerateRandomBook())
                                globalVariable.setBookNameFromList(globalVariable.getRandomPopularBook(random.nextInt(20)));
                            // The player then opens with whatever book is current after the
                            // optional random pick.
                            intent = new Intent(v.getContext(), PlayerActivity.class);
                            break;
                        }
                        case "ReadActivity":
                        case "YoutubeActivity":
                        {
                            // The current book's length string is turned into milliseconds and
                            // stored in PlayerService's static SongDuration before the player
                            // starts.
                            WaitBackground.setVisibility(View.VISIBLE);
                            // Узнаем длину записи
                            String BookLength = globalVariable.getCurrentLength(BookNameFromList);
                            // В зависимости от результата, сохраняем это в виде миллисекунд
                            String[] Buffer = BookLength.split(":");
                            // Worked example: "12:34" splits into two parts and gives (12 * 60 +
                            // 34) * 1000 = 754000, while "1:02:03" gives (3600 + 120 + 3) * 1000 =
                            // 3723000. Any other number of parts leaves SongDuration as it was.
                            if (Buffer.length == 2)
                                PlayerService.SongDuration = (Long.parseLong(Buffer[0]) * 60 + Long.parseLong(Buffer[1])) * 1000;
                            else if (Buffer.length == 3)
                                PlayerService.SongDuration = (Long.parseLong(Buffer[0]) * 60 * 60 + Long.parseLong(Buffer[1]) * 60 + Long.parseLong(Buffer[2])) * 1000;
                            intent = new Intent(v.getContext(), PlayerActivity.class);
                            break;
                        }
                        default:
                            return;
                    }
                    break;
                }
                // Кнопка чтения
                case 23:
                {
                    // From a listing page, read opens the type selection with Read stored. From a
                    // book page it opens ReadActivity instead.
                    if (currentActivityName.equals("TypesActivity") || currentActivityName.equals("VideoGalleryActivity") || currentActivityName.equals("AchievementsActivity") || currentActivityName.equals("ByAuthorActivity") || currentActivityName.equals("ShowBooksActivity") || currentActivityName.equals("AwardsActivity"))
                    {
                        WaitBackground.setVisibility(View.VISIBLE);
                        // Переходим к выбору книг для чтения
                        globalVariable.setMainActivitySelectedType("Read");
                        globalVariable.setSearchSelectedType("All");
                        intent = new Intent(v.getContext(), TypesActivity.class);
                    }
                    else
                    {
                        // The read page opens for the current book, and no global selection is
                        // changed.
                        WaitBackground.setVisibility(View.VISIBLE);
                        // Переносим на read активити
                        intent = new Intent(v.getContext(), ReadActivity.class);
                    }
                    break;
                }
                // Кнопка аудио
                case 25:
                {
                    // Audio mirrors read: listing pages open the type selection with Audio stored,
                    // and book pages open the player after storing the length as in case 20.
                    if (currentActivityName.equals("TypesActivity") || currentActivityName.equals("VideoGalleryActivity") || currentActivityName.equals("AchievementsActivity") || currentActivityName.equals("ByAuthorActivity") || currentActivityName.equals("ShowBooksActivity") || currentActivityName.equals("AwardsActivity"))
                    {
                        WaitBackground.setVisibility(View.VISIBLE);
                        // Переходим к выбору аудио книг
                        globalVariable.setMainActivitySelectedType("Audio");
                        globalVariable.setSearchSelectedType("All");
                        intent = new Intent(v.getContext(), TypesActivity.class);
                    }
                    else
                    {
                        WaitBackground.setVisibility(View.VISIBLE);
                        // Узнаем длину записи
                        String BookLength = globalVariable.getCurrentLength(BookNameFromList);
                        // В зависимости от результата, сохраняем это в виде миллисекунд
                        String[] Buffer = BookLength.split(":");
                        // The parsing matches case 20: two parts are minutes and seconds, and
                        // three parts are hours, minutes and seconds.
                        if (Buffer.length == 2)
                            PlayerService.SongDuration = (Long.parseLong(Buffer[0]) * 60 + Long.parseLong(Buffer[1])) * 1000;
                        else if (Buffer.length == 3)
                            PlayerService.SongDuration = (Long.parseLong(Buffer[0]) * 60 * 60 + Long.parseLong(Buffer[1]) * 60 + Long.parseLong(Buffer[2])) * 1000;
                        intent = new Intent(v.getContext(), PlayerActivity.class);
                    }
                    break;
                }
                // Кнопка видео
                case 26:
                {
                    // Показываем окно о недоступности видео
                    dialog = new MyDialogBuilder().getMyDialog(v.getContext(), getLayoutInflater(), "usual", "video_unavailable", "", getFragmentManager());
                    // The header video button only shows the unavailable dialog, on every page.
                    dialog.show();
                    if (dialog.getWindow() == null) return;
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    return;
                }
                // Кнопки добавления и удаления закладки
                case 27:
                // Indexes 27 and 28 are passed on unchanged. AddRemoveBookmark treats 27 as add
                // and any other value as remove.
                case 28:
                    // Добавляем или удаляем книгу
                    AddRemoveBookmark(v, Button);
                    return;
                // Кнопки игр в заголовке
                case 29:
                {
                    // These steps repeat case 6 for the main page's game buttons.
                    WaitBackground.setVisibility(View.VISIBLE);
                    globalVariable.setMainActivitySelectedType("Audio");
                    globalVariable.setSearchSelectedType("All");
                    // Первым делом пересоздаем информацию в базе данных
                    globalVariable.CreateFullAdditionalBooksInfo();
                    // При необходимости случайным образом выбираем одну из топ 20 книг
                    if (globalVariable.GenerateRandomBook())
                        globalVariable.setBookNameFromList(globalVariable.getRandomPopularBook(random.nextInt(20)));
                    // The tapped button's content description is passed as the SelectedGame extra,
                    // the same extra the read page's back sets to "custom_book".
                    intent = new Intent(v.getContext(), PlayerActivity.class);
                    // Выбираем игру в зависимости от того, что было нажато
                    intent.putExtra("SelectedGame", v.getContentDescription().toString());
                    break;
                }
                // Unknown indexes do nothing.
                default:
                    return;
            }
            // Применяем изменения
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // This is the shared tail for every case that broke out of the switch: with
            // FLAG_ACTIVITY_CLEAR_TOP set, the new activity starts and the current one is
            // finished.
            getActivity().startActivity(intent);
            getActivity().finish();
        }
    }

    static
    {
        // A static block runs once, when the class is first loaded, so vector drawables from
        // resources are enabled for AppCompat before any header layout is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    // Объект для совершения покупки
    private a_2 mCheckout = null;

    // Handler for delayed FillInfo retries
    private final Handler retryHandler = new Handler(Looper.getMainLooper());

    // Глобальные данные приложения
    private GlobalClass globalVariable;

    // ImageView заголовка
    private ImageView Header;
    // Кнопки заголовка
    private ImageButton BackButton, ExitButton, PlayGamesButton, ReadButton, AudioButton, VideoButton, RemoveBookmark, AddBookmark;

    // Диалоговое окно настроек и текущее диалоговое окно
    private AlertDialog SettingsAlertDialogLayout, dialog;

    // Текст заголовка
    private TextView BookTitle;

    // Параметры заголовка
    private String currentActivityName;
    /**
     * sku holds the item for the purchase call. SendAnswerClick sets it from getImageUrl for the
     * current book, and BuyBook swaps in a fixed id for "all_books". BookNameFromList is refreshed
     * from GlobalClass on each FillInfo run, and it is the book the read, audio, bookmark,
     * purchase and unlock steps refer to.
     */
    private String sku, BookNameFromList;

    // View
    private View rootView;

    // Переменные, чтобы отслеживать, закончил ли пользователь совершение покупки
    private boolean CheckoutStarted = false;

    // Рандом для произвольного выбора из базы данных книг
    private Random random = new Random();

    // Подготовка к оплате продуктов из Google Play
    public void SendAnswerClick(View v, String Selection)
    {
        // Отключаем текущее диалоговое окно
        if (dialog != null)
        {
            // The open dialog is dismissed here, since a new one replaces it below.
            try
            {
                dialog.dismiss();
            }
            catch (NullPointerException e)
            {
                e.printStackTrace();
            }
        }
        // The setup needs the host activity, and with none only the dismiss above happens.
        if (getActivity() != null)
        {
            // Получаем и создаем платежную транзакцию
            j.b.a.a.f_2 billing = GlobalClass.get(getActivity()).getBilling();
            // Each call builds a new mCheckout from the host activity and the object returned by
            // getBilling, then calls f on it. BuyBook, RemoveAds and onActivityResult all use this
            // field later, so they rely on this method having run first.
            mCheckout = j.b.a.a.m.c(getActivity(), billing);
            mCheckout.f();
            // Если мы хотим удалить рекламу
            if (Selection.equals("no_ads"))
            {
                // "no_ads" opens its own confirmation dialog. Any other Selection counts as a book
                // purchase, and sku is passed to that dialog as its argument.
                if (!isAdded()) return;
                // Инициация покупки и проверка
                dialog = new MyDialogBuilder().getMyDialog(v.getContext(), getLayoutInflater(), "usual", "no_ads", "", getFragmentManager());
                dialog.show();
                if (dialog.getWindow() == null) return;
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // Если это покупка книг
            else
            {
                // Определяем товар для покупки
                sku = globalVariable.getImageUrl(BookNameFromList);
                // sku is computed before the isAdded check, so it is set even when no dialog
                // opens.
                if (!isAdded()) return;
                // Инициация покупки и проверка
                dialog = new MyDialogBuilder().getMyDialog(v.getContext(), getLayoutInflater(), "usual", "buy_books", sku, getFragmentManager());
                dialog.show();
                if (dialog.getWindow() == null) return;
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    // Метод для покупки книги
    public void BuyBook(String Selection)
    {
        // Если не начата покупка книг
        if (!CheckoutStarted)
        {
            // Начало покупки
            CheckoutStarted = true;
            // Если это одна книга, то товар уже определен
            // Если это все книги, то нужно указать специальный товар
            if (Selection.equals("all_books"))
                sku = "all_pony_books_part_1";
            // Совершаем покупку
            mCheckout.t("inapp", sku, null, new n0<f0>()
            {
                // BuyBook acts only while CheckoutStarted is false. The flag is set before the
                // call and cleared in each callback, and RemoveAds shares it, so a second tap
                // before the result is ignored. On success "one_book" unlocks only the current
                // book, while any other Selection, such as "all_books", unlocks four fixed books.
                @Override
                public void onSuccess(f0 purchase)
                {
                    // Если все в порядке, то показываем всплывающее окно с информацией об удачном платеже
                    if (Selection.equals("one_book"))
                        // Добавляем книгу в число купленных
                        globalVariable.setCustomBookPayment(BookNameFromList);
                    else
                    {
                        // Добавляем все книги
                        globalVariable.setCustomBookPayment("3. Кристальная Империя");
                        globalVariable.setCustomBookPayment("4. Перевоспитание Дискорда");
                        globalVariable.setCustomBookPayment("5. Принцесса Искорка");
                        globalVariable.setCustomBookPayment("6. Королевство Искорки");
                    }
                    // Завершаем транзакцию
                    mCheckout.m();
                    // Убираем "начало покупки"
                    CheckoutStarted = false;
                    // Отключаем текущее диалоговое окно
                    if (dialog != null)
                    {
                        // The open dialog is dismissed before the result dialog takes over the
                        // same field.
                        try
                        {
                            dialog.dismiss();
                        }
                        catch (NullPointerException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    // The success dialog is shown last, after m has been called on mCheckout and
                    // the flag has been cleared.
                    showPaymentDialog("success");
                }

                // On failure, m is called on mCheckout and the flag is cleared first, so the user
                // can try again. The stack trace is then printed and the failed dialog shown.
                @Override
                public void onError(int response, Exception e)
                {
                    // Завершаем транзакцию
                    mCheckout.m();
                    // Убираем "начало покупки"
                    CheckoutStarted = false;
                    // Отключаем текущее диалоговое окно
                    if (dialog != null)
                    {
                        try
                        {
                            dialog.dismiss();
                        }
                        catch (NullPointerException e1)
                        {
                            e1.printStackTrace();
                        }
                    }
                    // А теперь показываем всплывающее окно с информацией обо всем, что пошло не так
                    e.printStackTrace();
                    showPaymentDialog("failed");
                }
            });
        }
    }

    // Метод для удаления рекламы
    public void RemoveAds(String productId)
    {
        // Если не начата покупка
        if (!CheckoutStarted)
        {
            // Начало покупки
            CheckoutStarted = true;
            // Совершаем покупку
            mCheckout.t("inapp", productId, null, new n0<f0>()
            {
                // Ads removal takes the item id from the caller, not from sku. On success the
                // payment is recorded first, so the remove ads entry disappears from later
                // settings menus. Here the result dialog is shown before m is called and the flag
                // cleared, the reverse of BuyBook.
                @Override
                public void onSuccess(f0 purchase)
                {
                    // Добавляем информацию об успешной покупке
                    globalVariable.setNoAdsPayment();
                    // Отключаем текущее диалоговое окно
                    if (dialog != null)
                    {
                        try
                        {
                            dialog.dismiss();
                        }
                        catch (NullPointerException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    showPaymentDialog("success");
                    // Завершаем транзакцию
                    mCheckout.m();
                    // Убираем "начало покупки"
                    CheckoutStarted = false;
                }

                // Failure handling matches BuyBook: the flag is cleared so another attempt is
                // possible.
                @Override
                public void onError(int response, Exception e)
                {
                    // Завершаем транзакцию
                    mCheckout.m();
                    // Убираем "начало покупки"
                    CheckoutStarted = false;
                    // Отключаем текущее диалоговое окно
                    if (dialog != null)
                    {
                        try
                        {
                            dialog.dismiss();
                        }
                        catch (NullPointerException e1)
                        {
                            e1.printStackTrace();
                        }
                    }
                    // А теперь показываем всплывающее окно с информацией обо всем, что пошло не так
                    e.printStackTrace();
                    showPaymentDialog("failed");
                }
            });
        }
    }

    // Диалоговое окно с результатом платежа
    private void showPaymentDialog(String status)
    {
        // A purchase result may arrive after the fragment has left its activity, so both the
        // context and isAdded are checked before the dialog is built.
        if (getContext() == null)
            return;
        if (!isAdded()) return;
        // status is passed as the dialog argument, and the callers here use "success" and
        // "failed".
        dialog = new MyDialogBuilder().getMyDialog(getContext(), getLayoutInflater(), "usual", "payment_dialog", status, getFragmentManager());
        dialog.show();
        if (dialog.getWindow() == null) return;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    // Останавливаем объект покупки при удалении фрагмента
    @Override
    public void onDestroy()
    {
        // h is called only when mCheckout exists, which is only after SendAnswerClick has run.
        if (mCheckout != null) mCheckout.h();
        // Dropping every queued FillInfo retry keeps them from running on a destroyed fragment.
        retryHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // Функция для добавления или удаления книги из закладок
    private void AddRemoveBookmark(View v, int Button)
    {
        // Обновляем статус книги
        globalVariable.updateBookmark(Button);
        // Определяем, какая кнопка была нажата
        if (Button == 27)
        {
            // Делаем невидимой кнопку добавления закладки
            AddBookmark.setVisibility(View.INVISIBLE);
            // Показываем кнопку удаления закладок
            RemoveBookmark.setVisibility(View.VISIBLE);
            // Показываем диалоговое окно, информирующее о добавлении книги в закладки
            if (!isAdded()) return;
            // The global record is updated before the buttons swap, and the swap is done here
            // directly, not through FillInfo. Index 27 shows the "added" message and 28 shows
            // "removed".
            dialog = new MyDialogBuilder().getMyDialog(v.getContext(), getLayoutInflater(), "usual", "bookmark", "added", getFragmentManager());
            dialog.show();
            if (dialog.getWindow() == null) return;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        else
        {
            // Показываем кнопку добавления закладки
            AddBookmark.setVisibility(View.VISIBLE);
            // Делаем невидимой кнопку удаления закладок
            RemoveBookmark.setVisibility(View.INVISIBLE);
            // Показываем диалоговое окно, информирующее об удалении книги из закладок
            if (!isAdded()) return;
            dialog = new MyDialogBuilder().getMyDialog(v.getContext(), getLayoutInflater(), "usual", "bookmark", "removed", getFragmentManager());
            dialog.show();
            if (dialog.getWindow() == null) return;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    // Работа с параметрами фрагмента
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Every view field is filled in this method, and FillInfo runs only after all of them,
        // since it uses them without checks of its own.
        rootView = inflater.inflate(R.layout.header_fragment, container, false);
        // The application context is cast to GlobalClass, so the app's Application object must be
        // of that class or the cast throws.
        globalVariable = (GlobalClass) getActivity().getApplicationContext();
        // Получаем текущее активити
        currentActivityName = getActivity().getClass().getSimpleName();
        // Получаем указатели на все кнопки из заголовка
        Header = rootView.findViewById(R.id.Header);
        BookTitle = rootView.findViewById(R.id.BookTitle);
        // The title autosizes to its room (header_fragment.xml). It may take as many lines as it
        // has words, so it shrinks rather than split a word: a one-word title stays on one line.
        BookTitle.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s)
            {
                // Worked example: "Magic forest tales" splits on runs of whitespace into 3 words
                // and allows 3 lines. An empty title trims to "", split returns one empty element,
                // and the limit becomes 1 line.
                BookTitle.setMaxLines(s.toString().trim().split("\\s+").length);
            }
        });
        // Back and exit are only stored here; FillInfo decides which of them is wired.
        BackButton = rootView.findViewById(R.id.BackButton);
        ExitButton = rootView.findViewById(R.id.ExitButton);
        // Находим кнопку игр
        PlayGamesButton = rootView.findViewById(R.id.PlayGamesButton);
        // Находим кнопки чтения, аудио и видео
        ReadButton = rootView.findViewById(R.id.ReadButton);
        AudioButton = rootView.findViewById(R.id.AudioButton);
        VideoButton = rootView.findViewById(R.id.VideoButton);
        // Находим кнопки добавления или удаления книги
        AddBookmark = rootView.findViewById(R.id.AddBookmark);
        RemoveBookmark = rootView.findViewById(R.id.RemoveBookmark);
        // Находим кнопку настроек
        ImageButton SettingsButton = rootView.findViewById(R.id.SettingsButton);
        // The settings button is wired once here and FillInfo never hides it, so it is present on
        // every page.
        SettingsButton.setOnClickListener(this);
        // Вызываем вспомогательную функцию
        FillInfo();
        // Возвращаем View
        return rootView;
    }

    // Функция для установки конкретного языка для приложения
    public void setApplicationLanguage(View v, String locale)
    {
        // Устанавливаем локаль в глобальной переменной
        globalVariable.setCurrentLocale(locale);
        // Выключаем текущее диалоговое окно
        if (dialog != null)
        {
            // The locale is stored before the dialog is dismissed, even when no activity is
            // attached. The restart below happens only with an activity.
            try
            {
                dialog.dismiss();
            } catch (NullPointerException e)
            {
                e.printStackTrace();
            }
        }
        if (getActivity() != null)
        {
            // Отключаем текущую песню, если она активна
            Intent PauseSongIntent = new Intent("Broadcast").putExtra("INTENT_TYPE", "PauseService");
            // A local broadcast with action "Broadcast" and INTENT_TYPE "PauseService" is sent so
            // that playing audio is paused before the restart.
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(PauseSongIntent);
            // Выбираем случайную аудио книгу
            globalVariable.setMainActivitySelectedType("Audio");
            globalVariable.setSearchSelectedType("All");
            // Первым делом пересоздаем информацию в базе данных
            globalVariable.CreateFullAdditionalBooksInfo();
            // Случайным образом выбираем одну из топ 20 книг
            globalVariable.setBookNameFromList(globalVariable.getRandomPopularBook(random.nextInt(20)));
            // Unlike the menu entries, a random popular book is chosen here without asking
            // GenerateRandomBook. The main page is recreated in place, while other pages start
            // MainActivity with FLAG_ACTIVITY_CLEAR_TOP and finish.
            if (currentActivityName.equals("MainActivity"))
            {
                // Дополнительно принудительно обновляем активити
                getActivity().recreate();
            }
            else
            {
                // Активируем заставку
                ConstraintLayout Background = getActivity().findViewById(R.id.WaitBackground);
                // The wait screen covers the page while MainActivity starts.
                Background.setVisibility(View.VISIBLE);
                // Перезапускаем активити при помощи перехода в главное меню
                Intent intent = new Intent(v.getContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        }
    }

    /**
     * Shows the child check dialog for Selection. Only "book" dismisses the current dialog first;
     * other values, such as "no_ads" from the settings menu, leave it. The new dialog then takes
     * over the dialog field, and Selection is passed to it as its argument.
     */
    public void ChildCheck(View v, String Selection)
    {
        // Проверка перед покупкой
        if (Selection.equals("book"))
        {
            // Убираем диалоговое окно
            if (dialog != null)
            {
                try
                {
                    dialog.dismiss();
                } catch (NullPointerException e)
                {
                    e.printStackTrace();
                }
            }
        }
        if (!isAdded()) return;
        dialog = new MyDialogBuilder().getMyDialog(v.getContext(), getLayoutInflater(), "usual", "child_check", Selection, getFragmentManager());
        dialog.show();
        if (dialog.getWindow() == null) return;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    // Функции, использующиеся для работы диалогового окна
    // 1. Поиск книг
    public void SearchClick(View v, String SearchType)
    {
        // Убираем диалоговое окно
        if (dialog != null)
        {
            // Any open dialog is dismissed before the search leaves the page.
            try
            {
                dialog.dismiss();
            } catch (NullPointerException e)
            {
                e.printStackTrace();
            }
        }
        if (getActivity() != null)
        {
            // Получаем background
            ConstraintLayout WaitBackground = getActivity().findViewById(R.id.WaitBackground);
            // The wait screen stays visible while the results list starts, and the current
            // activity is finished after it.
            WaitBackground.setVisibility(View.VISIBLE);
            // Переходим на страницу с результатами поиска
            Intent intent = new Intent(v.getContext(), ShowBooksActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The search runs as a list: Read, Search and the search text stored as the
            // TypesActivity selection. FillInfo on ShowBooksActivity turns "Search" into the
            // search_results_text title.
            globalVariable.setMainActivitySelectedType("Read");
            globalVariable.setSearchSelectedType("Search");
            globalVariable.setTypesActivitySelectedType(SearchType);
            getActivity().startActivity(intent);
            getActivity().finish();
        }
    }

    // 2. Отправка письма
    public void EmailFunction(String Subject, String Text)
    {
        // Создаем асинхронную задачу
        SendEmail sendEmail = new SendEmail(Subject, Text);
        // The subject and text go unchanged to SendEmail. execute starts the task, and this method
        // returns at once with no result.
        sendEmail.execute();
    }

    // 3. Обычное закрытие диалогового окна
    public void ExitNo()
    {
        // Убираем диалоговое окно
        if (dialog != null)
        {
            // ExitNo only dismisses the dialog. ExitYes below finishes the host activity and does
            // not touch the dialog.
            try
            {
                dialog.dismiss();
            } catch (NullPointerException e)
            {
                e.printStackTrace();
            }
        }
    }

    // 4. Полный выход из приложения
    public void ExitYes()
    {
        // Закрываем текущую активность
        if (getActivity() != null) getActivity().finish();
    }

    // Функция удаления очков и разблокировки книги
    public void UnlockWithPoints()
    {
        // Убираем очки
        globalVariable.withdrawGamePoints();
        // Разблокировываем данную книгу
        globalVariable.setCustomBookPayment(BookNameFromList);
        // Убираем диалоговое окно
        if (dialog != null)
        {
            // The points are withdrawn and the current book is unlocked, in that order, with no
            // check in this method. The dialog is then dismissed and the same success dialog a
            // paid purchase uses is shown.
            try
            {
                dialog.dismiss();
            } catch (NullPointerException e)
            {
                e.printStackTrace();
            }
        }
        // Показываем диалог, информирующий, что все хорошо
        showPaymentDialog("success");
    }
}
