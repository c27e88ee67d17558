/*
 * Lets the user pick an author from a locale-specific list and opens that author's books. At
 * creation it resets the shared state in the application object and picks one of three name/image
 * array pairs by locale. It shows the names in a RecyclerView and in a ListView playlist that a
 * button shows and hides. A tap in either list stores "ByAuthor" and the chosen name in the
 * application object, starts ShowBooksActivity and finishes this screen. Back goes to
 * TypesActivity, unless the screen was opened from a link, and every destroy broadcasts a request
 * to stop the service.
 */
package org.torrolia.www.magiclandru;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ByAuthorActivity extends AppCompatActivity implements AuthorRecyclerViewAdapter.ItemClickListener {

//    Переменные
    private ListView PlayList;
    /**
     * Kept as a field so onPause and onBackPressed can stop a running fling. Both check it for
     * null, since it is only set in onCreate.
     */
    public RecyclerView recyclerView;
    /**
     * Mirrors the playlist's visibility. It starts false, so the first button press shows the
     * list.
     */
    private boolean PlaylistShown = false;
    /**
     * Application object shared with other screens. The chosen author and search type are handed
     * to ShowBooksActivity through it, not through intent extras.
     */
    private GlobalClass globalVariable;
    static {
        // Runs once in a static initializer, so AppCompat can load vector drawables from resources
        // before any instance inflates its layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

//    Авторы на русском
    public String [] RuAuthorArray = {
            "Сказки о Пони",
            "Аксаков Сергей Тимофеевич",
            "Татьяна Александрова",
            "Андерсен Ханс Кристиан",
            "Арабские сказки",
            "Джеймс Барри",
            "Бианки Виталий Валентинович",
            "Александр Волков",
            "Гаршин Всеволод Михайлович",
            "Вильгельм Гауф",
            "Гофман Эрнст Теодор Амадей",
            "Братья Гримм",
            "Драгунский Виктор Юзефович",
            "Петр Ершов",
            "Житков Борис Степанович",
            "Валентин Катаев",
            "Льюис Кэрролл",
            "Редьярд Киплинг",
            "Карло Коллоди",
            "Сельма Лагерлеф",
            "Астрид Линдгрен",
            "Мамин-Сибиряк",
            "Маршак Самуил Яковлевич",
            "Александр Милн",
            "Лилиан Муур",
            "Носов Николай Николаевич",
            "Одоевский Владимир Федорович",
            "Антоний Погорельский",
            "Альф Прейсен",
            "Пушкин Александр Сергеевич",
            "Рудольф Эрих Распе",
            "Джанни Родари",
            "Русские народные сказки",
            "Салтыков-Щедрин",
            "Сутеев Владимир Григорьевич",
            "Марк Твен",
            "Толстой Алексей Николаевич",
            "Памела Линдон Трэверс",
            "Чуковский Корней Иванович",
            "Шарль Перро",
            "Антуан де Сент-Экзюпери",
    };

//    Массив имен файлов изобржений на русском
    private String [] RuAuthorImageArray = {
            "pony_tales",
            "alenkii_cvetochek",
            "domovenok_kuzya",
            "dyuimovochka",
            "ali_baba_i_sorok_razboynikov",
            "piter_pen",
            "pervaya_ohota",
            "volshebnik_izumrudnogo_goroda",
            "lyagushka_puteshestvennica",
            "karlik_nos",
            "shelkunchik_i_myshinyi_korol",
            "rumpelshtilchen",
            "gusinoe_gorlyshko",
            "konek_gorbunok",
            "chto_byvalo",
            "cvetik_semicvetik",
            "alisa_v_strane_chudes",
            "bratja_maugli",
            "priklyucheniya_pinokkio_istoriya_derevyannoy_kukly",
            "chudesnoe_puteshestvie_nilsa_s_dikimi_gusyami",
            "karlson_kotoryi_zhivyot_nq_kryshe",
            "seraja_sheika",
            "skazka_o_glupom_myshonke",
            "vinni_puh_i_vse_vse_vse",
            "kroshka_enot_i_tot_kto_sidit_v_prudu",
            "zhivaya_shlyapa",
            "gorodok_v_tabakerke",
            "chernaya_kurica_ili_podzemnye_zhiteli",
            "kozlenok_kotoryy_schital_do_desyati",
            "skazka_o_care_saltane",
            "priklyucheniya_barona_myunhauzena",
            "priklyucheniya_chipollino",
            "ivan_carevich_i_seryy_volk",
            "dikiy_pomeschik",
            "terem_teremok",
            "priklyucheniya_toma_soyera",
            "zolotoi_klyuchik_ili_priklyuchenija_buratino",
            "meri_poppins",
            "aybolit_i_vorobey",
            "krasnaja_shapochka",
            "malenkiy_princ",
    };

//    Авторы на английском
    public String [] EnAuthorArray = {
            "Grimm Brothers",
            "Hans Christian Andersen",
            "Charles Perrault",
            "Rudyard Kipling",
            "Aesop Fables",
            "Lewis Carroll",
            "Rudolph Erich Raspe",
            "Antoine De Saint-Exupery",
            "J.M. Barrie",
            "Carlo Collodi",
            "Selma Lagerlof",
            "E. T. A. Hoffmann",
            "L. Frank Baum",
            "Mark Twain",
            "Wilhelm Hauff",
            "Andrew Lang",
    };

//    Массив имен файлов изображений на английском
    private String [] EnAuthorImageArray = {
            "rumpelshtilchen",
            "dyuimovochka",
            "krasnaja_shapochka",
            "bratja_maugli",
            "aesops_fables",
            "alisa_v_strane_chudes",
            "priklyucheniya_barona_myunhauzena",
            "malenkiy_princ",
            "piter_pen",
            "priklyucheniya_pinokkio_istoriya_derevyannoy_kukly",
            "chudesnoe_puteshestvie_nilsa_s_dikimi_gusyami",
            "shelkunchik_i_myshinyi_korol",
            "wizard_of_oz",
            "priklyucheniya_toma_soyera",
            "the_haunted_ship",
            "the_winds_tale",
    };

//    Авторы на хинди
    public String [] HiAuthorArray = {
            "ग्रिम ब्रदर्स Grimm Brothers",
            "हैन्स क्रिश्चियन एंडरसन Hans Christian Andersen",
            "चार्ल्स पेरौल्ट Charles Perrault",
            "लुईस कैरोल Lewis Carroll",
            "ई। टी। ए। हॉफमैन E. T. A. Hoffmann",
            "कार्लो कोलोडी Carlo Collodi",
            "जे.एम. बैरी J.M. Barrie",
            "मार्क ट्वेन Mark Twain",
            "एल। फ्रैंक बॉम L. Frank Baum",
            "एंड्रयू लैंग Andrew Lang",
            "अन्य लेखक Other Authors",
    };

//    Массив имен файлов изображений на хинди
    private String [] HiAuthorImageArray = {
            "rumpelshtilchen",
            "dyuimovochka",
            "the_master_cat_or_puss_in_boots",
            "alisa_v_strane_chudes",
            "shelkunchik_i_myshinyi_korol",
            "priklyucheniya_pinokkio_istoriya_derevyannoy_kukly",
            "piter_pen",
            "priklyucheniya_toma_soyera",
            "wizard_of_oz",
            "volshebnaya_lampa_alladina",
            "ali_baba_i_sorok_razboynikov",
    };

    //    Активность открыта по ссылке (ACTION_VIEW)
    private boolean fromSite = false;
    /**
     * Each call flips the playlist between VISIBLE and GONE and keeps the flag in step. GONE also
     * frees the list's space in the layout.
     */
    public void PlaylistButtonClick(View v){

        if (PlaylistShown){
            PlayList.setVisibility(View.GONE);
            PlaylistShown = false;
        } else {
            PlayList.setVisibility((View.VISIBLE));
            PlaylistShown = true;
        }
    }

//    Подмена контекста для локализации
    protected void attachBaseContext(Context newBase) {
        // The wrapped context is installed before any resources are read, so the layout and
        // strings load in the locale it sets.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

//    Передача результата во фрагмент заголовка
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the header fragment gets the result. The null and isAdded checks skip forwarding
        // when it is not in this layout or not attached.
        HeaderFragment fragment = (HeaderFragment) getSupportFragmentManager().findFragmentById(R.id.headerFragment);
        if (fragment != null && fragment.isAdded()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (recyclerView != null) {
            // Stops any fling before the screen is left.
            recyclerView.stopScroll();
        }
        // When opened from a link, the default back behaviour applies. Otherwise TypesActivity is
        // opened with CLEAR_TOP, which drops any activities above an existing instance of it in
        // the task, and this screen is finished.
        if (fromSite){
            super.onBackPressed();
        } else {
            Intent intent = new Intent(this, TypesActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_by_author);

        globalVariable = (GlobalClass) getApplicationContext();
        // Runs before any value is set below. Earlier selections are wiped, and then this screen
        // and the link branch write their own.
        globalVariable.ClearAllInfo();

        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();
        // A link can start this screen directly. If the locale is still the "empty" marker, it is
        // resolved here. Type "Read" and search type "All" are then preset for the screens that
        // follow.
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            fromSite = true;
            if (globalVariable.getCurrentLocale().equals("empty")){
                globalVariable.findCurrentLocale();
            }
            globalVariable.setMainActivitySelectedType("Read");
            globalVariable.setSearchSelectedType("All");
        }

        recyclerView = findViewById(R.id.AuthorList);

        // В альбомной ориентации горизонтальный список, иначе сетка в две колонки
        if(getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE){
            // Turning off predictive item animations removes the extra pre-layout pass for item
            // changes. The grid below does the same.
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean supportsPredictiveItemAnimations() {
                    return false;
                }
            });
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2) {
                @Override
                public boolean supportsPredictiveItemAnimations() {
                    return false;
                }
            });
        }

        AuthorRecyclerViewAdapter adapter;

        // set up the RecyclerView
        if (globalVariable.getCurrentLocale().equals("ru")){
            adapter = new AuthorRecyclerViewAdapter(this, RuAuthorArray, RuAuthorImageArray);
        }else if ((globalVariable.getCurrentLocale().equals("hi")) && (globalVariable.getHindiBooks().equals("true"))){
            adapter = new AuthorRecyclerViewAdapter(this, HiAuthorArray, HiAuthorImageArray);
        }
        else {
            adapter = new AuthorRecyclerViewAdapter(this, EnAuthorArray, EnAuthorImageArray);
        }

        // Taps on a card come back to onItemClick below.
        adapter.setClickListener( this);
        recyclerView.setAdapter(adapter);

        // The playlist shows the same names in the same order as the cards, so a row index equals
        // the card index.
        PlayList = (ListView) findViewById(R.id.PlayList);
        ArrayAdapter<String> arrayAdapter;
        if (globalVariable.getCurrentLocale().equals("ru")){
            arrayAdapter = new ArrayAdapter<>(this, R.layout.playlist_item, RuAuthorArray);
        } else if ((globalVariable.getCurrentLocale().equals("hi")) && (globalVariable.getHindiBooks().equals("true"))) {
            arrayAdapter = new ArrayAdapter<>(this, R.layout.playlist_item, HiAuthorArray);
        } else {
            arrayAdapter = new ArrayAdapter<>(this, R.layout.playlist_item, EnAuthorArray);
        }

        PlayList.setAdapter(arrayAdapter);
        // Handles a playlist row the same way onItemClick handles a card. Here i is the row
        // position.
        PlayList.setOnItemClickListener((adapterView, v, i, l) -> {
            // The waiting overlay covers the screen while ShowBooksActivity starts.
            ConstraintLayout square = findViewById(R.id.WaitBackground);
            square.setVisibility(View.VISIBLE);

            String selectedName;
            if (globalVariable.getCurrentLocale().equals("ru")){
                selectedName = RuAuthorArray [i];
            } else if ((globalVariable.getCurrentLocale().equals("hi")) && (globalVariable.getHindiBooks().equals("true"))) {
                selectedName = HiAuthorArray[i];
            } else {
                selectedName = EnAuthorArray[i];
            }
            Intent intentMain = new Intent(this, ShowBooksActivity.class);
            intentMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The search type and author name must be stored before startActivity, because the
            // next screen reads them from the shared object.
            globalVariable.setSearchSelectedType("ByAuthor");
            globalVariable.setTypesActivitySelectedType(selectedName);
            startActivity(intentMain);
            // Finishing removes this screen from the back stack, so back from the book list does
            // not return here. It also triggers onDestroy and its stop broadcast.
            finish();
        });
    }

    public void onDestroy() {
        super.onDestroy();
        // Only receivers registered with LocalBroadcastManager in this process for the "Broadcast"
        // action get this. The broadcast goes out on every destroy, including the one that follows
        // picking an author.
        Intent intent = new Intent("Broadcast");
        intent.putExtra("INTENT_TYPE","StopService");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    @Override
    public void onItemClick(View view, int i) {
        // Card taps follow the same steps as playlist rows: show the overlay, look up the name
        // with the same locale test, store it, start ShowBooksActivity and finish.
        ConstraintLayout square = findViewById(R.id.WaitBackground);
        square.setVisibility(View.VISIBLE);
        String selectedAuthor;
        if (globalVariable.getCurrentLocale().equals("ru")){
            selectedAuthor = RuAuthorArray [i];
        } else if ((globalVariable.getCurrentLocale().equals("hi")) && (globalVariable.getHindiBooks().equals("true"))) {
            selectedAuthor = HiAuthorArray[i];
        } else {
            selectedAuthor = EnAuthorArray[i];
        }
        Intent intent = new Intent(this, ShowBooksActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // "ByAuthor" tells the next screen to read the stored name as an author.
        globalVariable.setSearchSelectedType("ByAuthor");
        globalVariable.setTypesActivitySelectedType(selectedAuthor);
        startActivity(intent);
        finish();
    }

    public void onPause(){
        super.onPause();
        // Stops a fling when the screen loses focus. The null check covers a pause before the view
        // is set.
        if (recyclerView != null) {
            recyclerView.stopScroll();
        }
    }

    @Override
    public void onResume() {
        // Only calls the superclass. No state is restored here.
        super.onResume();
    }
}
