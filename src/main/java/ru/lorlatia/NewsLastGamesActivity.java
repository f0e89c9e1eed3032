/*
 * Shows one forecast's match header and three paged lists of previous games: the home team's, the
 * away team's and the head-to-head meetings. onCreate reads the forecast id, type and index from
 * the intent extras. It requests the header through initPrognoz and page 0 of each list through
 * initLastHomeGames, initLastAwayGames and initLastH2HGames, all as Retrofit calls whose callbacks
 * update the views. Each list keeps its own loading flag, "fully loaded" flag and next-page
 * counter. Its "show all" row uses them to request the next page, which the adapter appends. Any
 * of the three list responses may overwrite the shared team names and section titles.
 */
package ru.lorlatia;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorlatia.Adapters.ListNewsExpressDivider;
import ru.lorlatia.Adapters.NewsLastGamesAwayAdapter;
import ru.lorlatia.Adapters.NewsLastGamesH2HAdapter;
import ru.lorlatia.Adapters.NewsLastGamesHomeAdapter;
import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.ModelsResponse.FullNewsPrognozResponse;
import ru.lorlatia.ModelsResponse.LastGamesResponse;
import ru.lorlatia.Utils.CalendarUtils;

public class NewsLastGamesActivity extends BaseActivity
{
	private TextView txtTitle, txtDate, txtResultMatch, txtDone;
	private TextView txtCommand1, txtCommand2;
	private CircleImageView imgCommand1, imgCommand2;

	/**
	 * Home-games section views: the data container and the no-data container are shown one at a
	 * time, and the "show all" row and its divider are hidden together once the list is fully
	 * loaded.
	 */
	private LinearLayout llDataLastGamesHome, llShowAllHome, llDividerShowAllHome, llNoDataLastGamesHome;
	/**
	 * isLoadingLGHome blocks repeat clicks while a page request is in flight. fullLoadedLGHome
	 * stops paging for good. loadPageLGHome is the page the next click requests, and only a parsed
	 * response advances it.
	 */
	private boolean isLoadingLGHome;
	private boolean fullLoadedLGHome = false;
	private int loadPageLGHome = 0;
	private NewsLastGamesHomeAdapter mLastGamesHomeAdapter;

	/**
	 * Same three paging fields as the home section, driven only by initLastAwayGames.
	 */
	private LinearLayout llDataLastGamesAway, llShowAllAway, llDividerShowAllAway, llNoDataLastGamesAway;
	private boolean isLoadingLGAway;
	private boolean fullLoadedLGAway = false;
	private int loadPageLGAway = 0;
	private NewsLastGamesAwayAdapter mLastGamesAwayAdapter;

	/**
	 * Same three paging fields again, driven only by initLastH2HGames.
	 */
	private LinearLayout llDataLastGamesH2H, llShowAllH2H, llDividerShowAllH2H, llNoDataLastGamesH2H;
	private boolean isLoadingLGH2H;
	private boolean fullLoadedLGH2H = false;
	private int loadPageLGH2H = 0;
	private NewsLastGamesH2HAdapter mLastGamesH2HAdapter;

	private TextView txtLastGamesHome, txtLastGamesAway, txtLastGamesH2H;

	/**
	 * Copied from the intent extras and sent with every request. mNum also indexes the team list
	 * and league array of the header response, so it must be a valid position in both.
	 */
	String mPrognozId = "";
	String mType = "";
	int mNum = 0;

	/**
	 * Written by whichever list response is parsed last. The three requests race, and they are
	 * expected to return the same pair of names.
	 */
	public String mCommandHome = "";
	public String mCommandAway = "";

	public ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_last_games);


		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(" ");
		setSupportActionBar(toolbar);
		// The up arrow this enables is routed to onBackPressed in onOptionsItemSelected.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);


		// Without extras no header request is made, and the three list requests still go out with
		// the field defaults.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {

			mPrognozId = extras.getString("prognoz");
			mType = extras.getString("type");
			mNum = extras.getInt("num");

			// Runs before the views below are looked up. That is workable only because Retrofit
			// delivers the callback on the main thread after onCreate has returned, so txtTitle
			// and the others are assigned by then.
			initPrognoz(mPrognozId);
		}

		progressBar = (ProgressBar) findViewById(R.id.progress_bar);

		txtTitle = (TextView) findViewById(R.id.txt_title);
		txtDate = (TextView) findViewById(R.id.txt_date);
		txtResultMatch = (TextView) findViewById(R.id.txt_result_match);
		txtDone = (TextView) findViewById(R.id.txt_done);
		txtCommand1 = (TextView) findViewById(R.id.txt_command1);
		txtCommand2 = (TextView) findViewById(R.id.txt_command2);
		imgCommand1 = (CircleImageView) findViewById(R.id.img_flag1);
		imgCommand2 = (CircleImageView) findViewById(R.id.img_flag2);


		TextView txtTitleLastGamesHome = (TextView) findViewById(R.id.txt_title_last_games_home);
		txtLastGamesHome = (TextView) findViewById(R.id.txt_last_games_home);
		TextView txtSubtitle1LastGamesHome = (TextView) findViewById(R.id.txt_subtitle1_last_games_home);
		TextView txtSubtitle2LastGamesHome = (TextView) findViewById(R.id.txt_subtitle2_last_games_home);
		TextView txtSubtitle3LastGamesHome = (TextView) findViewById(R.id.txt_subtitle3_last_games_home);
		RecyclerView recyclerLastGamesHome = (RecyclerView) findViewById(R.id.recycler_view_last_games_home);
		llDataLastGamesHome = (LinearLayout) findViewById(R.id.ll_data_last_games_home);
		llShowAllHome = (LinearLayout) findViewById(R.id.ll_show_all_home);
		llDividerShowAllHome = (LinearLayout) findViewById(R.id.ll_divider_show_all_home);
		llNoDataLastGamesHome = (LinearLayout) findViewById(R.id.ll_no_data_last_games_home);

		TextView txtTitleLastGamesAway = (TextView) findViewById(R.id.txt_title_last_games_away);
		txtLastGamesAway = (TextView) findViewById(R.id.txt_last_games_away);
		TextView txtSubtitle1LastGamesAway = (TextView) findViewById(R.id.txt_subtitle1_last_games_away);
		TextView txtSubtitle2LastGamesAway = (TextView) findViewById(R.id.txt_subtitle2_last_games_away);
		TextView txtSubtitle3LastGamesAway = (TextView) findViewById(R.id.txt_subtitle3_last_games_away);
		RecyclerView recyclerLastGamesAway = (RecyclerView) findViewById(R.id.recycler_view_last_games_away);
		llDataLastGamesAway = (LinearLayout) findViewById(R.id.ll_data_last_games_away);
		llShowAllAway = (LinearLayout) findViewById(R.id.ll_show_all_away);
		llDividerShowAllAway = (LinearLayout) findViewById(R.id.ll_divider_show_all_away);
		llNoDataLastGamesAway = (LinearLayout) findViewById(R.id.ll_no_data_last_games_away);



		TextView txtTitleLastGamesH2H = (TextView) findViewById(R.id.txt_title_last_games_h2h);
		txtLastGamesH2H = (TextView) findViewById(R.id.txt_last_games_h2h);
		TextView txtSubtitle1LastGamesH2H = (TextView) findViewById(R.id.txt_subtitle1_last_games_h2h);
		TextView txtSubtitle2LastGamesH2H = (TextView) findViewById(R.id.txt_subtitle2_last_games_h2h);
		TextView txtSubtitle3LastGamesH2H = (TextView) findViewById(R.id.txt_subtitle3_last_games_h2h);
		RecyclerView recyclerLastGamesH2H = (RecyclerView) findViewById(R.id.recycler_view_last_games_h2h);
		llDataLastGamesH2H = (LinearLayout) findViewById(R.id.ll_data_last_games_h2h);
		llShowAllH2H = (LinearLayout) findViewById(R.id.ll_show_all_h2h);
		llDividerShowAllH2H = (LinearLayout) findViewById(R.id.ll_divider_show_all_h2h);
		llNoDataLastGamesH2H = (LinearLayout) findViewById(R.id.ll_no_data_last_games_h2h);

		// Turning off nested scrolling lets these lists scroll with the enclosing layout instead
		// of on their own.
		recyclerLastGamesHome.setNestedScrollingEnabled(false);
		recyclerLastGamesHome.addItemDecoration(new ListNewsExpressDivider(this));
		// lastGamesHome is declared further down, but field initializers run when the activity is
		// constructed, so the adapter receives an existing empty list here.
		mLastGamesHomeAdapter = new NewsLastGamesHomeAdapter(this, lastGamesHome);
		recyclerLastGamesHome.setAdapter(mLastGamesHomeAdapter);

		recyclerLastGamesAway.setNestedScrollingEnabled(false);
		recyclerLastGamesAway.addItemDecoration(new ListNewsExpressDivider(this));
		mLastGamesAwayAdapter = new NewsLastGamesAwayAdapter(this, lastGamesAway);
		recyclerLastGamesAway.setAdapter(mLastGamesAwayAdapter);

		recyclerLastGamesH2H.setNestedScrollingEnabled(false);
		recyclerLastGamesH2H.addItemDecoration(new ListNewsExpressDivider(this));
		mLastGamesH2HAdapter = new NewsLastGamesH2HAdapter(this, lastGamesH2H);
		recyclerLastGamesH2H.setAdapter(mLastGamesH2HAdapter);

		// First page of each section. These calls do not set the loading flags, so a click that
		// arrives before the first response is not blocked and can request page 0 a second time.
		initLastHomeGames(0, mPrognozId);
		initLastAwayGames(0, mPrognozId);
		initLastH2HGames(0, mPrognozId);


		llShowAllHome.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// A click does nothing while a request is pending or after the server has
				// signalled the last page.
				if (isLoadingLGHome || fullLoadedLGHome)
					return;

				// loadPageLGHome already points past the last loaded page. After page 0 has loaded
				// it is 1, so this requests page 1.
				initLastHomeGames(loadPageLGHome, mPrognozId);

				// Setting the flag after enqueue is safe for ordering because the callback cannot
				// run on the main thread before this handler returns.
				isLoadingLGHome = true;
			}
		});

		llShowAllAway.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if (isLoadingLGAway || fullLoadedLGAway)
					return;

				initLastAwayGames(loadPageLGAway, mPrognozId);

				isLoadingLGAway = true;
			}
		});

		llShowAllH2H.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if (isLoadingLGH2H || fullLoadedLGH2H)
					return;

				initLastH2HGames(loadPageLGH2H, mPrognozId);

				isLoadingLGH2H = true;
			}
		});

		// Both fonts are read from the assets each time the screen is created and are applied to
		// the header and section labels below.
		Typeface typefaceRobotoM = Typeface.createFromAsset(getAssets(), "fonts/robotomedium.ttf");
		Typeface typefaceRobotoB = Typeface.createFromAsset(getAssets(), "fonts/robotobold.ttf");

		txtDate.setTypeface(typefaceRobotoM);
		txtResultMatch.setTypeface(typefaceRobotoM);
		txtDone.setTypeface(typefaceRobotoM);
		txtCommand1.setTypeface(typefaceRobotoB);
		txtCommand2.setTypeface(typefaceRobotoB);

		txtTitleLastGamesHome.setTypeface(typefaceRobotoM);
		txtLastGamesHome.setTypeface(typefaceRobotoB);
		txtSubtitle1LastGamesHome.setTypeface(typefaceRobotoM);
		txtSubtitle2LastGamesHome.setTypeface(typefaceRobotoM);
		txtSubtitle3LastGamesHome.setTypeface(typefaceRobotoM);
		txtTitleLastGamesAway.setTypeface(typefaceRobotoM);
		txtLastGamesAway.setTypeface(typefaceRobotoB);
		txtSubtitle1LastGamesAway.setTypeface(typefaceRobotoM);
		txtSubtitle2LastGamesAway.setTypeface(typefaceRobotoM);
		txtSubtitle3LastGamesAway.setTypeface(typefaceRobotoM);
		txtTitleLastGamesH2H.setTypeface(typefaceRobotoM);
		txtLastGamesH2H.setTypeface(typefaceRobotoB);
		txtSubtitle1LastGamesH2H.setTypeface(typefaceRobotoM);
		txtSubtitle2LastGamesH2H.setTypeface(typefaceRobotoM);
		txtSubtitle3LastGamesH2H.setTypeface(typefaceRobotoM);
	}

	/**
	 * Each field is replaced by the latest page's list in the callbacks. The adapters own the
	 * accumulated rows through swapDataSet and addDataSet.
	 */
	private List<LastGamesResponse.Data.Game> lastGamesHome = new ArrayList<>();
	private List<LastGamesResponse.Data.Game> lastGamesAway = new ArrayList<>();
	private List<LastGamesResponse.Data.Game> lastGamesH2H = new ArrayList<>();



	/**
	 * Requests one page of the home team's previous games and updates only the home section's
	 * views and paging fields, plus the shared team names. pageTemp 0 replaces the adapter
	 * contents and any other page appends.
	 */
	public void initLastHomeGames(final int pageTemp, final String prognozId)
	{
		ApiInterface retrofitAPI = ApiClient.getClient().create(ApiInterface.class);
		// The server receives the index one-based: mNum 0 is sent as 1.
		Call<LastGamesResponse> callRetrofit = retrofitAPI.getLastGames(
				prognozId,
				mType,
				mNum + 1,
				"home",
				pageTemp);

		callRetrofit.enqueue(new Callback<LastGamesResponse>()
		{
			@Override
			public void onResponse(Call<LastGamesResponse> call, Response<LastGamesResponse> response)
			{
				// A null body or any status other than "OK" takes the final else branch, which
				// shows the no-data view and stops paging.
				if (response.body() != null && response.body().getStatus().equals("OK"))
				{
					if (response.body().getData().getHome() != null)
					{
						if (response.body().getData().getHome().size() > 0)
						{
							llNoDataLastGamesHome.setVisibility(View.GONE);
							llDataLastGamesHome.setVisibility(View.VISIBLE);

							lastGamesHome = response.body().getData().getHome();

							// A page 0 response resets paging, so the increment at the end of
							// onResponse leaves loadPageLGHome at 1 whatever it was before.
							if (pageTemp == 0)
							{
								loadPageLGHome = 0;
								fullLoadedLGHome = false;
								mLastGamesHomeAdapter.swapDataSet(lastGamesHome); // Если первая страница - меняем просто набор данных
							}
							else
							{
								mLastGamesHomeAdapter.addDataSet(lastGamesHome); // Если не первая - дополняем существующие
							}

							// With a page size of 10, a totalevent of 7 ends paging and hides the
							// "show all" row, while a totalevent of 10 keeps the row visible for
							// the next click.
							if (response.body().getTotalevent() < response.body().getPerpages())
							{
								fullLoadedLGHome = true;

								llShowAllHome.setVisibility(View.GONE);
								llDividerShowAllHome.setVisibility(View.GONE);
							}
							else
							{
								llShowAllHome.setVisibility(View.VISIBLE);
								llDividerShowAllHome.setVisibility(View.VISIBLE);
							}
						}
						else
						{
							// An empty first page and a missing list are handled the same way: the
							// no-data view replaces the list. An empty later page keeps the games
							// already shown. Paging stops in both cases.
							fullLoadedLGHome = true;

							if (pageTemp == 0)
							{
								llNoDataLastGamesHome.setVisibility(View.VISIBLE);
								llDataLastGamesHome.setVisibility(View.GONE);
							}

							llShowAllHome.setVisibility(View.GONE);
							llDividerShowAllHome.setVisibility(View.GONE);
						}
					}
					else
					{
						// A missing home list is treated like an empty first page, and the no-data
						// view replaces the list even if earlier pages were shown.
						fullLoadedLGHome = true;

						llNoDataLastGamesHome.setVisibility(View.VISIBLE);
						llDataLastGamesHome.setVisibility(View.GONE);

						llShowAllHome.setVisibility(View.GONE);
						llDividerShowAllHome.setVisibility(View.GONE);
					}

					// Runs for any OK response, including ones with no games, so the section
					// titles get filled even when every list is empty.
					mCommandHome = response.body().getData().getName().getHome();
					mCommandAway = response.body().getData().getName().getAway();

					txtLastGamesHome.setText(mCommandHome);
					txtLastGamesAway.setText(mCommandAway);
					txtLastGamesH2H.setText(mCommandHome +" - "+ mCommandAway);
				}
				else
				{
					// A non-OK or empty body ends paging for this section. The user cannot retry
					// until the screen is recreated.
					fullLoadedLGHome = true;

					llNoDataLastGamesHome.setVisibility(View.VISIBLE);
					llDataLastGamesHome.setVisibility(View.GONE);

					llShowAllHome.setVisibility(View.GONE);
					llDividerShowAllHome.setVisibility(View.GONE);
				}

				// This runs for every parsed response, including empty or non-OK ones, so
				// loadPageLGHome points at the next page to request. onFailure only clears the
				// loading flag.
				isLoadingLGHome = false;
				loadPageLGHome++;
			}

			@Override
			public void onFailure(Call<LastGamesResponse> call, Throwable throwable)
			{
				// The page counter is not advanced here, so the next click retries the same page.
				// An IOException such as a lost connection gets the no-internet message, and any
				// other failure gets the generic one.
				isLoadingLGHome = false;

				if (throwable instanceof IOException)
				{
					Toast.makeText(NewsLastGamesActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
				}
				else
					{
					Toast.makeText(NewsLastGamesActivity.this, R.string.unknown_error, Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Mirrors initLastHomeGames with the "away" list type. It reads getAway() and updates only the
	 * away section's views and paging fields, plus the shared team names.
	 */
	public void initLastAwayGames(final int pageTemp, final String prognozId)
	{
		ApiInterface retrofitAPI = ApiClient.getClient().create(ApiInterface.class);
		Call<LastGamesResponse> callRetrofit = retrofitAPI.getLastGames(
				prognozId,
				mType,
				mNum + 1,
				"away",
				pageTemp);

		callRetrofit.enqueue(new Callback<LastGamesResponse>()
		{
			@Override
			public void onResponse(Call<LastGamesResponse> call, Response<LastGamesResponse> response)
			{
				if (response.body() != null && response.body().getStatus().equals("OK"))
				{
					if (response.body().getData().getAway() != null)
					{
						if (response.body().getData().getAway().size() > 0)
						{
							llNoDataLastGamesAway.setVisibility(View.GONE);
							llDataLastGamesAway.setVisibility(View.VISIBLE);

							lastGamesAway = response.body().getData().getAway();

							if (pageTemp == 0)
							{
								loadPageLGAway = 0;
								fullLoadedLGAway = false;
								// First page replaces the adapter contents, and later pages are
								// appended below at addDataSet.
								mLastGamesAwayAdapter.swapDataSet(lastGamesAway);
							}
							else
							{
								mLastGamesAwayAdapter.addDataSet(lastGamesAway);
							}

							if (response.body().getTotalevent() < response.body().getPerpages())
							{
								fullLoadedLGAway = true;

								llShowAllAway.setVisibility(View.GONE);
								llDividerShowAllAway.setVisibility(View.GONE);
							}
							else
							{
								llShowAllAway.setVisibility(View.VISIBLE);
								llDividerShowAllAway.setVisibility(View.VISIBLE);
							}
						}
						else
						{
							fullLoadedLGAway = true;

							if (pageTemp == 0)
							{
								llNoDataLastGamesAway.setVisibility(View.VISIBLE);
								llDataLastGamesAway.setVisibility(View.GONE);
							}

							llShowAllAway.setVisibility(View.GONE);
							llDividerShowAllAway.setVisibility(View.GONE);
						}
					}
					else
					{
						fullLoadedLGAway = true;

						llNoDataLastGamesAway.setVisibility(View.VISIBLE);
						llDataLastGamesAway.setVisibility(View.GONE);

						llShowAllAway.setVisibility(View.GONE);
						llDividerShowAllAway.setVisibility(View.GONE);
					}

					mCommandHome = response.body().getData().getName().getHome();
					mCommandAway = response.body().getData().getName().getAway();

					txtLastGamesHome.setText(mCommandHome);
					txtLastGamesAway.setText(mCommandAway);
					txtLastGamesH2H.setText(mCommandHome +" - "+ mCommandAway);
				}
				else
				{
					fullLoadedLGAway = true;

					llNoDataLastGamesAway.setVisibility(View.VISIBLE);
					llDataLastGamesAway.setVisibility(View.GONE);

					llShowAllAway.setVisibility(View.GONE);
					llDividerShowAllAway.setVisibility(View.GONE);
				}

				isLoadingLGAway = false;
				loadPageLGAway++;
			}

			@Override
			public void onFailure(Call<LastGamesResponse> call, Throwable throwable)
			{
				isLoadingLGAway = false;

				if (throwable instanceof IOException)
				{
					Toast.makeText(NewsLastGamesActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
				}
				else
				{
					Toast.makeText(NewsLastGamesActivity.this, R.string.unknown_error, Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Mirrors initLastHomeGames with the "h2h" list type. It reads getH2h() and updates only the
	 * head-to-head section's views and paging fields, plus the shared team names.
	 */
	public void initLastH2HGames(final int pageTemp, final String prognozId)
	{
		ApiInterface retrofitAPI = ApiClient.getClient().create(ApiInterface.class);
		Call<LastGamesResponse> callRetrofit = retrofitAPI.getLastGames(
				prognozId,
				mType,
				mNum + 1,
				"h2h",
				pageTemp);

		callRetrofit.enqueue(new Callback<LastGamesResponse>()
		{
			@Override
			public void onResponse(Call<LastGamesResponse> call, Response<LastGamesResponse> response)
			{
				if (response.body() != null && response.body().getStatus().equals("OK"))
				{
					if (response.body().getData().getH2h() != null)
					{
						if (response.body().getData().getH2h().size() > 0)
						{
							llNoDataLastGamesH2H.setVisibility(View.GONE);
							llDataLastGamesH2H.setVisibility(View.VISIBLE);

							lastGamesH2H = response.body().getData().getH2h();

							if (pageTemp == 0)
							{
								loadPageLGH2H = 0;
								fullLoadedLGH2H = false;
								mLastGamesH2HAdapter.swapDataSet(lastGamesH2H);
							}
							else
							{
								mLastGamesH2HAdapter.addDataSet(lastGamesH2H);
							}

							if (response.body().getTotalevent() < response.body().getPerpages())
							{
								fullLoadedLGH2H = true;

								llShowAllH2H.setVisibility(View.GONE);
								llDividerShowAllH2H.setVisibility(View.GONE);
							}
							else
							{
								llShowAllH2H.setVisibility(View.VISIBLE);
								llDividerShowAllH2H.setVisibility(View.VISIBLE);
							}
						}
						else
						{
							fullLoadedLGH2H = true;

							if (pageTemp == 0)
							{
								llNoDataLastGamesH2H.setVisibility(View.VISIBLE);
								llDataLastGamesH2H.setVisibility(View.GONE);
							}

							llShowAllH2H.setVisibility(View.GONE);
							llDividerShowAllH2H.setVisibility(View.GONE);
						}
					}
					else
					{
						fullLoadedLGH2H = true;

						llNoDataLastGamesH2H.setVisibility(View.VISIBLE);
						llDataLastGamesH2H.setVisibility(View.GONE);

						llShowAllH2H.setVisibility(View.GONE);
						llDividerShowAllH2H.setVisibility(View.GONE);
					}

					mCommandHome = response.body().getData().getName().getHome();
					mCommandAway = response.body().getData().getName().getAway();

					txtLastGamesHome.setText(mCommandHome);
					txtLastGamesAway.setText(mCommandAway);
					txtLastGamesH2H.setText(mCommandHome +" - "+ mCommandAway);
				}
				else
				{
					fullLoadedLGH2H = true;

					llNoDataLastGamesH2H.setVisibility(View.VISIBLE);
					llDataLastGamesH2H.setVisibility(View.GONE);

					llShowAllH2H.setVisibility(View.GONE);
					llDividerShowAllH2H.setVisibility(View.GONE);
				}

				// As in the other two sections, every parsed response advances the page counter,
				// while onFailure only clears the loading flag.
				isLoadingLGH2H = false;
				loadPageLGH2H++;
			}

			@Override
			public void onFailure(Call<LastGamesResponse> call, Throwable throwable)
			{
				isLoadingLGH2H = false;

				if (throwable instanceof IOException)
				{
					Toast.makeText(NewsLastGamesActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
				}
				else
				{
					Toast.makeText(NewsLastGamesActivity.this, R.string.unknown_error, Toast.LENGTH_LONG).show();
				}
			}
		});
	}




	/**
	 * Loads the match header: both team names and logos, the league title, the kickoff date and
	 * the score. The entry at index mNum is taken from the response's team list and league array.
	 * The progress bar is hidden when the request ends, whether it succeeded or failed.
	 */
	public void initPrognoz(String prognozId)
	{
		ApiInterface retrofitAPI = ApiClient.getClient().create(ApiInterface.class);
		Call<FullNewsPrognozResponse> callRetrofit = retrofitAPI.getFullNewsPrognoz(
				prognozId);
		callRetrofit.enqueue(new Callback<FullNewsPrognozResponse>()
		{
			@Override
			public void onResponse(Call<FullNewsPrognozResponse> call, Response<FullNewsPrognozResponse> response)
			{
				if (response.body() != null && response.body().getStatus().equals("OK"))
				{
					// Kept final so the Picasso callbacks below can read it after this method
					// returns.
					final FullNewsPrognozResponse.Data result = response.body().getData();

					// The default "no logo" image is not loaded
					if (!result.getCommand().get(mNum).getLogo_home().equals("http://sports-tips.example/uploads/logo_teams/0.png"))
						Picasso.with(NewsLastGamesActivity.this)
								.load(result.getCommand().get(mNum).getLogo_home())
								.placeholder(imgCommand1.getDrawable())
								.stableKey(result.getCommand().get(mNum).getHome())
								.into(imgCommand1, new com.squareup.picasso.Callback()
								{
									@Override
									public void onSuccess()
									{
										// After the first load succeeds, Picasso is told to
										// invalidate the team-name key, and the logo is loaded
										// again under that same key so a newer copy from the
										// server replaces whatever was cached.
										Picasso.with(NewsLastGamesActivity.this)
											.invalidate(result.getCommand().get(mNum).getHome());

										Picasso.with(NewsLastGamesActivity.this)
												.load(result.getCommand().get(mNum).getLogo_home())
												.stableKey(result.getCommand().get(mNum).getHome())
												.into(imgCommand1);
									}

									// A failed logo load leaves the placeholder image in place.
									@Override
									public void onError()
									{

									}
								});

					// Same two-step logo load as for the home team, keyed by the away team name.
					if (!result.getCommand().get(mNum).getLogo_away().equals("http://sports-tips.example/uploads/logo_teams/0.png"))
						Picasso.with(NewsLastGamesActivity.this)
								.load(result.getCommand().get(mNum).getLogo_away())
								.placeholder(imgCommand2.getDrawable())
								.stableKey(result.getCommand().get(mNum).getAway())
								.into(imgCommand2, new com.squareup.picasso.Callback()
								{
									@Override
									public void onSuccess()
									{
										Picasso.with(NewsLastGamesActivity.this)
												.invalidate(result.getCommand().get(mNum).getAway());

										Picasso.with(NewsLastGamesActivity.this)
												.load(result.getCommand().get(mNum).getLogo_away())
												.stableKey(result.getCommand().get(mNum).getAway())
												.into(imgCommand2);
									}

									@Override
									public void onError()
									{

									}
								});


					// Both names come from the mNum entry, the same index whose logos were loaded
					// above.
					txtCommand1.setText(result.getCommand().get(mNum).getHome());
					txtCommand2.setText(result.getCommand().get(mNum).getAway());

					txtTitle.setText(result.getLeague()[mNum]);
					// The date value is turned into milliseconds as text by appending three zeros,
					// so 1700000000 becomes 1700000000000 before it is formatted.
					txtDate.setText(CalendarUtils.ConvertMilliSecondsToFormattedFullDate(result.getDate()+"000"));

					// An empty result string means no score yet. The view then shows a "- : -"
					// placeholder and the not-finished label instead of the finished one.
					if (!result.getResult().equals(""))
					{
						txtResultMatch.setText(result.getResult());
						txtDone.setText("Завершен");
					}
					else
					{
						txtResultMatch.setText("- : -");
						txtDone.setText("Не завершен");
					}
				}

				// Reached for OK and non-OK responses alike. A non-OK response leaves the header
				// views as the layout defines them.
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onFailure(Call<FullNewsPrognozResponse> call, Throwable throwable)
			{
				progressBar.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Only delegates, so the up arrow and the system back button behave the same way.
	 */
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The toolbar's home item is the up arrow enabled in onCreate. It is consumed here by
		// going back, and every other item falls through to the superclass.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == android.R.id.home)
		{
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
