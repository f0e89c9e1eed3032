/*
 * Declares the Retrofit description of one backend whose endpoints are all told apart by an action
 * query parameter, often refined by sub_action, act, type or status. Each method maps its
 * arguments onto query parameters, form fields or multipart parts and names the type that the JSON
 * reply is read into. Most methods return a Call that the caller runs itself. Tournament,
 * sport-picker and some profile methods return an RxJava Observable instead, so the Retrofit
 * instance must have an Rx adapter registered. Calls made for a logged-in user pass the
 * user_token_id and user_token pair obtained from the auth calls.
 */
package ru.lorlatia.Api;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import ru.lorlatia.Messages.CountMessage;
import ru.lorlatia.ModelsResponse.AnalyticsH2HResponse;
import ru.lorlatia.ModelsResponse.AnalyticsLeaguesResponse;
import ru.lorlatia.ModelsResponse.AnalyticsMatchesResponse;
import ru.lorlatia.ModelsResponse.AnimationResponse;
import ru.lorlatia.ModelsResponse.AuthResponse;
import ru.lorlatia.ModelsResponse.BankStatResponse;
import ru.lorlatia.ModelsResponse.BannerResponse;
import ru.lorlatia.ModelsResponse.Bets;
import ru.lorlatia.ModelsResponse.Championship;
import ru.lorlatia.ModelsResponse.CommentsResponse;
import ru.lorlatia.ModelsResponse.ForecastPersons.ForecastPersonResponce;
import ru.lorlatia.ModelsResponse.ForecastPersons.SubscriptionsResponse;
import ru.lorlatia.ModelsResponse.FriedsListResponse;
import ru.lorlatia.ModelsResponse.FullNewsExpressResponse;
import ru.lorlatia.ModelsResponse.FullNewsPrognozResponse;
import ru.lorlatia.ModelsResponse.GamblingCompaniesResponse;
import ru.lorlatia.ModelsResponse.GamblingCompanyResponse;
import ru.lorlatia.ModelsResponse.GamblingDescriptionResponse;
import ru.lorlatia.ModelsResponse.LastGamesResponse;
import ru.lorlatia.ModelsResponse.ListNewsFiltersResponse;
import ru.lorlatia.ModelsResponse.ListNewsResponse;
import ru.lorlatia.ModelsResponse.LiveLeaguesResponse;
import ru.lorlatia.ModelsResponse.LiveMatchesResponse;
import ru.lorlatia.ModelsResponse.LiveResultResponse;
import ru.lorlatia.ModelsResponse.MessageResponce.BlackListResponse;
import ru.lorlatia.ModelsResponse.MessageResponce.ChatsUserResponse;
import ru.lorlatia.ModelsResponse.MessageResponce.ConversationResponse;
import ru.lorlatia.ModelsResponse.MessageResponce.FavoriteInMessageResponse;
import ru.lorlatia.ModelsResponse.MessageResponce.GetTokenResponse;
import ru.lorlatia.ModelsResponse.MessageResponce.MessageTokenResponse;
import ru.lorlatia.ModelsResponse.MessageResponce.TopCommunicableUsersResponse;
import ru.lorlatia.ModelsResponse.OneSignalCheckResponse;
import ru.lorlatia.ModelsResponse.OneSignalSettingsResponse;
import ru.lorlatia.ModelsResponse.ProfileRepsonce;
import ru.lorlatia.ModelsResponse.ProfileResponse.PhotoAddResponse;
import ru.lorlatia.ModelsResponse.ProfileResponse.RatingOnMonthResponse;
import ru.lorlatia.ModelsResponse.RegResponse;
import ru.lorlatia.ModelsResponse.Response;
import ru.lorlatia.ModelsResponse.RobobetHashResponse;
import ru.lorlatia.ModelsResponse.SearchDescriptionResponse;
import ru.lorlatia.ModelsResponse.SearchExcludeMatchResponse;
import ru.lorlatia.ModelsResponse.SearchFiltersResponse;
import ru.lorlatia.ModelsResponse.SearchResultResponse;
import ru.lorlatia.ModelsResponse.SetCommentsResponse;
import ru.lorlatia.ModelsResponse.SetRatingResponse;
import ru.lorlatia.ModelsResponse.SingleBaseResponse;
import ru.lorlatia.ModelsResponse.Teams;
import ru.lorlatia.ModelsResponse.TimeListenResponse;
import ru.lorlatia.ModelsResponse.TopDetailKfResponse;
import ru.lorlatia.ModelsResponse.TopDetailListOddsResponse;
import ru.lorlatia.ModelsResponse.TopDetailResponse;
import ru.lorlatia.ModelsResponse.TopResponse;
import ru.lorlatia.ModelsResponse.TopUserResponse.TopPopularPlayerResponse;
import ru.lorlatia.ModelsResponse.TopUserResponse.TopUsersInfoResponse;
import ru.lorlatia.ModelsResponse.TopUserResponse.TopUsersResponse;
import ru.lorlatia.ModelsResponse.TopUserResponse.TopUsersWinningSeriesResponse;
import ru.lorlatia.ModelsResponse.TournamentsResponse.LoginBkResponse;
import ru.lorlatia.ModelsResponse.TournamentsResponse.MyRatingTournament;
import ru.lorlatia.ModelsResponse.TournamentsResponse.Tournament;
import ru.lorlatia.ModelsResponse.TournamentsResponse.TournamentBet;
import ru.lorlatia.ModelsResponse.TournamentsResponse.TournamentDescription;
import ru.lorlatia.ModelsResponse.TournamentsResponse.TournamentSpinnerItem;
import ru.lorlatia.ModelsResponse.TournamentsResponse.TournamentTopPlayer;
import ru.lorlatia.ModelsResponse.TournamentsResponse.WinnerTournamentResponse;
import ru.lorlatia.ModelsResponse.UserProfileResponse;
import ru.lorlatia.ModelsResponse.ValidateResponse;
import ru.lorlatia.ModelsResponse.favorite.FavoriteResponse;
import ru.lorlatia.ModelsResponse.favoriteSortedResponce.FavoriteFilterResponse;
import ru.lorlatia.ModelsResponse.game.GamesResponse;
import ru.lorlatia.ModelsResponse.robobet.RobobetsResponse;
import ru.lorlatia.ModelsResponse.sport.Sport;

import rx.Observable;

/**
 * Retrofit builds the implementation from these annotations alone, so the path string, the
 * parameter annotations and the return type together define each request. Most paths begin with
 * "?", which resolves against the base URL's path and swaps only its query. Several methods share
 * one action and differ in fixed parameters or in the type the reply is read into.
 */
public interface ApiInterface {
    /**
     * Sends the login name and password as an application/x-www-form-urlencoded POST body rather
     * than in the URL. The AuthResponse it returns is the source of the token id and token that
     * the account-bound methods below expect.
     */
    @FormUrlEncoded
    @POST("?action=get_user_token")
    Call<AuthResponse> getAuth(@Field("login_name") String login_name,
                               @Field("login_password") String login_password);

    /**
     * The page comes first, then every entry of the map in the map's iteration order. For example,
     * page 2 with {"cat":"5"} produces ?action=get_list_news&page=2&cat=5. A null map value is
     * dropped rather than sent.
     */
    @GET("?action=get_list_news")
    Call<ListNewsResponse> getListNews(@Query("page") int page, @QueryMap Map<String, String> params);

    /**
     * Uses the same action as getListNews but adds a date range and user filter, and reads the
     * reply as ForecastPersonResponce. The declared return type alone picks which model the JSON
     * is read into.
     */
    @GET("?action=get_list_news")
    Call<ForecastPersonResponce> getForecastUser(@Query("date_from") String date_from, @Query("date_to") String date_to, @Query("user_id") String user_id,
                                                 @Query("page") int page);

    /**
     * Needs the caller's token pair; user_token_id is an int and is sent as its decimal text.
     */
    @GET("?action=personal_message&sub_action=get_count_mess")
    Call<CountMessage> getCountMessage(@Query("user_token_id") int user_token_id, @Query("user_token") String user_token);

    /**
     * Pages through the conversation with the user identified by uid; the page number is passed to
     * the server unchanged.
     */
    @GET("?action=personal_message&sub_action=get_messages")
    Call<ConversationResponse> getMessageWithUser(@Query("uid") String uid, @Query("page") int page, @Query("user_token_id") int user_token_id, @Query("user_token") String user_token);

    /**
     * Anonymous variant of the full-news request. The WithAccount method below adds the token pair
     * to the same action.
     */
    @GET("?action=get_full_news")
    Call<FullNewsExpressResponse> getFullNewsExpress(@Query("id") String id);

    @GET("?action=get_full_news")
    Call<FullNewsExpressResponse> getFullNewsExpressWithAccount(@Query("id") String id, @Query("user_token_id") int user_token_id, @Query("user_token") String user_token);

    /**
     * Same action as getFullNewsExpress, read into FullNewsPrognozResponse, so the caller picks
     * the method that matches the kind of news item.
     */
    @GET("?action=get_full_news")
    Call<FullNewsPrognozResponse> getFullNewsPrognoz(@Query("id") String id);

    @GET("?action=get_full_news")
    Call<FullNewsPrognozResponse> getFullNewsPrognozWithAccount(@Query("id") String id, @Query("user_token_id") int user_token_id, @Query("user_token") String user_token);

    /**
     * With an id the get_gambling_company action returns one company. getGamblingCompanies below
     * calls it without parameters and reads a list model.
     */
    @GET("?action=get_gambling_company")
    Call<GamblingCompanyResponse> getGamblingCompany(@Query("id") String id);

    @GET("?action=get_gambling_description")
    Call<GamblingDescriptionResponse> getGamblingDescription(@Query("id") String id);

    @GET("?action=get_gambling_company")
    Call<GamblingCompaniesResponse> getGamblingCompanies();

    @GET("?action=get_list_news_cat")
    Call<ListNewsFiltersResponse> getListNewsFilters();

    @GET("?action=get_sport_result")
    Call<GamesResponse> getLiveGames();

    @GET("?action=get_live_result")
    Call<LiveResultResponse> getLiveResult();

    /**
     * Overload with no league_id and with act=get_live_match. The three-argument overload uses
     * act=get_match, so Java overload resolution also picks the server sub-action.
     */
    @GET("?action=get_shedule_result&act=get_live_match")
    Call<LiveMatchesResponse> getLiveMatches(@Query("sport") String sport, @Query("date") String date);

    @GET("?action=get_shedule_result&act=get_match")
    Call<LiveMatchesResponse> getLiveMatches(@Query("sport") String sport, @Query("league_id") String league_id, @Query("date") String date);

    /**
     * The whole query beyond action and act comes from the map, so the caller decides which
     * filters are sent.
     */
    @GET("?action=get_shedule_result&act=get_league")
    Call<LiveLeaguesResponse> getLiveLeagues(@QueryMap Map<String, String> newParams);

    @GET("?action=get_sport_analytics")
    Call<GamesResponse> getAnalyticsGames();

    /**
     * hour and idbk are ints and always sent; the string ids go out as given, and a null one is
     * omitted from the URL.
     */
    @GET("?action=get_match_analytics&sub_action=match")
    Call<AnalyticsMatchesResponse> getAnalyticsMatches(@Query("idsport")String idsport, @Query("hour") int hour, @Query("idbk") int idbk, @Query("idleague") String idleague);

    @GET("?action=get_match_analytics&sub_action=league")
    Call<AnalyticsLeaguesResponse> getAnalyticsLeagues(@Query("idsport") String idsport, @Query("hour") int hour, @Query("idbk") int idbk);

    @GET("?action=get_h2h_analytics")
    Call<AnalyticsH2HResponse> getAnalyticsH2H(@Query("id") String id, @Query("idbk") int idbk, @Query("type") String type);

    /**
     * Shares get_h2h_analytics with getAnalyticsH2H but sends type_odds and num instead of idbk.
     */
    @GET("?action=get_h2h_analytics")
    Call<AnalyticsH2HResponse> getAnalyticsNewsH2H(@Query("id") String id, @Query("type_odds") String type_odds,@Query("num") int num,@Query("type") String type);

    @GET("?action=get_list_sport")
    Call<GamesResponse> getTopGames(@Query("gmt") String gmt);

    /**
     * With a date; the overload below sends only idsport, so no date parameter appears in the URL
     * at all.
     */
    @GET("?action=get_top")
    Call<TopResponse> getTop(@Query("idsport") String idsport, @Query("date") String date);

    @GET("?action=get_top")
    Call<TopResponse> getTop(@Query("idsport") String idsport);

    @GET("?action=get_top_detail")
    Call<TopDetailResponse> getTopDetail(@Query("id") String id);

    /**
     * The reply is a bare JSON array, so the element type is wrapped in List rather than in a
     * response object.
     */
    @GET("?action=get_kf")
    Call<List<TopDetailKfResponse>> getTopDetailKf(@Query("id") String id);

    @GET("?action=get_top_listodds")
    Call<TopDetailListOddsResponse> getTopDetailListOdds(@Query("id") String id);

    /**
     * Returns an Observable, so nothing is sent until it is subscribed. uid is a long here, unlike
     * the String uid used elsewhere.
     */
    @GET("?action=user_profile&sub_action=get_full_data")
    Observable<Response<BankStatResponse>> getBankData(@Query("uid") long uid, @Query("type") String type);

    /**
     * The caller supplies the rating type. The two methods below fix type in the path to popular
     * and series and read different models.
     */
    @GET("?action=get_user_rating")
    Call<TopUsersInfoResponse> getTopUsers(@Query("type") String type, @Query("date") String date, @Query("sport") String sport, @Query("page") int page);

    @GET("?action=get_user_rating&type=popular")
    Call<TopPopularPlayerResponse> getTopPopularUsers(@Query("date") String date, @Query("sport") String sport, @Query("page") int page);

    @GET("?action=get_user_rating&type=series")
    Call<TopUsersWinningSeriesResponse> getWinningSeriesTop(@Query("date") String date, @Query("sport") String sport, @Query("page") int page);

    @GET("?action=get_user_rating&act=get_param")
    Call<TopUsersResponse> getGames();

    /**
     * All five values are required; the int num and page are sent even when zero.
     */
    @GET("?action=get_h2h")
    Call<LastGamesResponse> getLastGames(@Query("id") String id, @Query("type") String type, @Query("num") int num,
                                         @Query("sub_type") String sub_type, @Query("page") int page);

    /**
     * Registration is a form POST, with both password copies sent as separate fields.
     */
    @FormUrlEncoded
    @POST("?action=user_register&sub_action=check&type_confirm=email")
    Call<RegResponse> getRegistration(@Field("password1") String password1, @Field("password2") String password2, @Field("name") String name, @Field("email") String email);

    /**
     * Confirmation is a plain GET carrying the code and code_id pair.
     */
    @GET("?action=user_register&sub_action=confirm")
    Call<ValidateResponse> acceptAccount(@Query("code") String code, @Query("code_id") String code_id);

    /**
     * The rating change is a GET with all values in the query string, and Retrofit URL-encodes
     * each value.
     */
    @GET("?action=set_rating")
    Call<SetRatingResponse> setRating(@Query("id") String idBet, @Query("rate") String rate, @Query("user_token_id") int user_token_id, @Query("user_token") String user_token);

    @GET("?action=get_comments")
    Call<CommentsResponse> getComments(@Query("id") String idBet, @Query("page") int page);

    /**
     * The comment text travels in the URL, so it is percent-encoded and its length counts toward
     * the URL.
     */
    @GET("?action=set_comments")
    Call<SetCommentsResponse> setComments(@Query("id") String id, @Query("comments") String comment, @Query("user_token_id") int user_token_id, @Query("user_token") String user_token);

    /**
     * Tournament rating pages are read through an Observable that wraps the TournamentTopPlayer
     * model in the generic Response.
     */
    @GET("?action=get_user_rating&type=turnir")
    Observable<Response<TournamentTopPlayer>> getTopPlayersTournament(@Query("idstage") int idstage, @Query("page") int page);

    /**
     * Authenticated variant. getUserRatingWithoutLogin sends only uid to the same sub-action.
     */
    @GET("?action=user_profile&sub_action=get_rating")
    Call<RatingOnMonthResponse> getUserRating(@Query("uid") String id, @Query("user_token_id") int user_token_id, @Query("user_token") String user_token);

    @GET("?action=user_profile&sub_action=get_rating")
    Call<RatingOnMonthResponse> getUserRatingWithoutLogin(@Query("uid") String id);

    /**
     * Needs the token pair; the overload below sends the same uid key without a token.
     */
    @GET("?action=user_profile&sub_action=get_properties")
    Call<ProfileRepsonce> getUserProfile(@Query(" uid") String uid, @Query("user_token_id") int user_token_id, @Query("user_token") String user_token);

    @GET("?action=user_profile&sub_action=get_properties")
    Call<ProfileRepsonce> getUserProfileWithoutToken(@Query(" uid") String uid);

    @GET("?action=set_search_exclude_match")
    Call<SearchExcludeMatchResponse> setSearchExcludeMatch(@Query("status") String status, @Query("id") int id);

    /**
     * The addtipsturnir sub-actions from here on are all Observable-based and keyed by the idstage
     * of a tournament.
     */
    @GET("?action=addtipsturnir&sub_action=get_top3")
    Observable<Response<WinnerTournamentResponse>> getTop3(@Query("idstage") String idstage);

    @GET("?action=addtipsturnir&sub_action=get_current")
    Observable<Response<Tournament>> getCurrentTournaments();

    @GET("?action=addtipsturnir&sub_action=get_end")
    Observable<Response<Tournament>> getEndedTournaments();

    @GET("?action=addtipsturnir&sub_action=get_list_turnir")
    Observable<Response<TournamentSpinnerItem>> getListOfTournamentsForSpinner();

    @GET("?action=addtipsturnir&sub_action=get_description")
    Observable<Response<TournamentDescription>> getTournamentDescriprion(@Query("idstage") String tournamentId);

    @GET("?action=addtipsturnir&sub_action=get_oddstipster")
    Observable<Response<TournamentBet>> getTournamentBets(@Query("idstage") String tournamentId, @Query("page") int page);

    /**
     * Same sub-action as getTournamentBets with an extra iduser filter, so the bets of one user
     * within the stage are returned.
     */
    @GET("?action=addtipsturnir&sub_action=get_oddstipster")
    Observable<Response<TournamentBet>> getTournamentBetsForUser(@Query("idstage") String tournamentId, @Query("iduser") String iduser, @Query("page") int page);

    /**
     * Reads a SingleBaseResponse, not the Response wrapper used by the list calls above; iduser is
     * a long.
     */
    @GET("?action=addtipsturnir&sub_action=get_myrating")
    Observable<SingleBaseResponse<MyRatingTournament>> getMyRatingTournament(@Query("idstage") String tournamentId, @Query("iduser") long iduser);

    /**
     * The token pair goes in the query of a GET; setloginBK below adds loginbk to write the value
     * for the same stage.
     */
    @GET("?action=addtipsturnir&sub_action=get_loginbk")
    Observable<SingleBaseResponse<LoginBkResponse>> getloginBK(@Query("idstage") String tournamentId, @Query("user_token") String user_token, @Query("user_token_id") int user_token_id);

    @GET("?action=addtipsturnir&sub_action=set_loginbk")
    Observable<SingleBaseResponse<LoginBkResponse>> setloginBK(@Query("idstage") String tournamentId, @Query("user_token") String user_token, @Query("user_token_id") int user_token_id, @Query("loginbk") String loginbk);

    /**
     * Plain forecast variant. The tournament overload below switches to addtipsturnir and always
     * sends hour=48 from the fixed path.
     */
    @GET("?action=addtips&sub_action=getsports")
    Observable<Response<Sport>> getSports(@Query("idbk") int idbk);

    @GET("?action=addtipsturnir&sub_action=getsports&hour=48")
    Observable<Response<Sport>> getSports(@Query("idstage") String tournamentId, @Query("idbk") int idbk);

    /**
     * The sport to league to match to bets chain below repeats this pattern. Each step has an
     * addtips overload and an addtipsturnir overload that adds idstage and the fixed hour=48.
     */
    @GET("?action=addtips&sub_action=getleague")
    Observable<Response<Championship>> getChampionship(@Query("idbk") int idbk, @Query("idsport") int idsport);

    @GET("?action=addtipsturnir&sub_action=getleague&hour=48")
    Observable<Response<Championship>> getChampionship(@Query("idbk") int idbk, @Query("idsport") int idsport, @Query("idstage") String tournamentId);

    @GET("?action=addtips&sub_action=getmatch")
    Observable<Response<Teams>> getMatch(@Query("idbk") int idbk, @Query("idsport") int idsport, @Query("idleague") int idleague);

    @GET("?action=addtipsturnir&sub_action=getmatch&hour=48")
    Observable<Response<Teams>> getMatch(@Query("idbk") int idbk, @Query("idsport") int idsport, @Query("idleague") int idleague, @Query("idstage") String tournamentId);

    @GET("?action=addtips&sub_action=getbets")
    Observable<Response<Bets>> getBets(@Query("idbk") int idbk, @Query("idmatch") int idmatch);

    @GET("?action=addtipsturnir&sub_action=getbets")
    Observable<Response<Bets>> getBets(@Query("idbk") int idbk, @Query("idmatch") int idmatch, @Query("idstage") String tournamentId);

    /**
     * Every prediction field comes from the map, so the caller must put all keys the server
     * expects into it. The reply uses the raw Response type, so its payload type is not declared.
     */
    @GET("?action=addtips&sub_action=setbets")
    Observable<Response> createForecast(@QueryMap Map<String, String> predictions);

    /**
     * Tournament counterpart of createForecast, built the same way from the map.
     */
    @GET("?action=addtipsturnir&sub_action=setbets")
    Observable<Response> createTournamentBet(@QueryMap Map<String, String> predictions);

    /**
     * Reuses GamblingCompaniesResponse as an Observable payload, filtered by typetips.
     */
    @GET("?action=addtips&sub_action=getbk")
    Observable<GamblingCompaniesResponse> getBKForCreatePrognos(@Query("typetips") int typetips);

    @GET("?action=addtipsturnir&sub_action=getbk")
    Observable<GamblingCompaniesResponse> getBKForTournament(@Query("idstage") String tournamentId);

    /**
     * The reply is a bare JSON array of integers read into a List.
     */
    @GET("?action=addtipsturnir&sub_action=getlistsum")
    Observable<List<Integer>> getBetValuesForTournament(@Query("idstage") String tournamentId);

    /**
     * The path fixes idbk=1, so only idmatch comes from the caller.
     */
    @GET("?action=get_animation&idbk=1")
    Observable<SingleBaseResponse<AnimationResponse>> getAnimation(@Query("idmatch") String idMatch);

    @GET("?action=get_time_listen")
    Call<TimeListenResponse> getTimeListen();

    /**
     * Subscription feed; type=rss is fixed. The WithParam overload adds filters, and any null
     * String filter is left out of the query.
     */
    @GET("?action=get_fav_rss&type=rss")
    Call<FavoriteResponse> getFavoriteForecasters(@Query("user_token_id") int user_token_id, @Query("page") int page, @Query("user_token") String user_token);

    /**
     * Parameters are declared in a different order from getFavoriteForecasters, which changes only
     * their order in the URL, since each carries its own name.
     */
    @GET("?action=get_fav_rss&type=rss")
    Call<FavoriteResponse> getFavoriteForecastersWithParam(@Query("page") int page, @Query("user_token_id") int user_token_id, @Query("user_token") String user_token,
                                                           @Query("type_odds") String type_odds,
                                                           @Query("sport") String sport,
                                                           @Query("order") String order,
                                                           @Query("listauthor") String listauthor);

    /**
     * Same action with type=favorite instead of rss, so it reads the favorites feed into the same
     * FavoriteResponse model.
     */
    @GET("?action=get_fav_rss&type=favorite")
    Call<FavoriteResponse> getFavoriteFeed(@Query("user_token_id") int user_token_id, @Query("page") int page, @Query("user_token") String user_token);

    @GET("?action=get_fav_rss&type=favorite")
    Call<FavoriteResponse> getFavoriteFeedWithParam(@Query("user_token_id") int user_token_id, @Query("user_token") String user_token,
                                                    @Query("page") int page,
                                                    @Query("type_odds") String type_odds,
                                                    @Query("sport") String sport,
                                                    @Query("order") String order);
    @GET("?action=get_fav_rss&type=rss&act=get_param")
    Call<FavoriteFilterResponse> getFavoriteFilter(@Query("user_token_id") int user_token_id, @Query("user_token") String user_token);

    @GET("?action=set_subscribe_rss&act=get_list_rss")
    Call<SubscriptionsResponse> getSubscriptions(@Query("user_token_id") int user_token_id, @Query("user_token") String user_token);

    /**
     * Adds a subscription to author_id; deleteForecasters below removes one by id.
     */
    @GET("?action=set_subscribe_rss&act=create_rss")
    Call<ValidateResponse> addFavoriteForecasters(@Query("author_id") String idUser, @Query("user_token_id") int user_token_id, @Query("user_token") String user_token);

    @GET("?action=set_subscribe_rss&act=delete")
    Call<ValidateResponse> deleteForecasters(@Query("user_token_id") int user_token_id, @Query("user_token") String user_token, @Query("id") String idUser);

    @GET("?action=set_subscribe_rss&act=get_list_rss&act=changeglobal_email")
    Call<ValidateResponse> changeEmail(@Query("user_token_id") int user_token_id, @Query("user_token") String user_token, @Query("email") String email);

    /**
     * Generic subscription action: the caller supplies act, so one method serves several server
     * operations.
     */
    @GET("?action=set_subscribe_rss")
    Call<ValidateResponse> actionWithSubscr(@Query("user_token_id") int user_token_id, @Query("user_token") String user_token,
                                            @Query("act") String act, @Query("id") String idUser);

    /**
     * Same pattern for the rss favourite list, with act supplied by the caller.
     */
    @GET("?action=set_fav_rss&type=rss")
    Call<ValidateResponse> actionWithForecastRss(@Query("user_token_id") int user_token_id, @Query("user_token") String user_token,
                                            @Query("id") String idUser, @Query("act") String act);

    /**
     * Fetches the messaging channel token for the logged-in user.
     */
    @GET("?action=personal_message&sub_action=get_chanel")
    Call<GetTokenResponse> getChannelToken(@Query("user_token_id") int user_token_id, @Query("user_token") String user_token);

    /**
     * Paged contact list. The methods below fix status to favorite, noread, online or blacklist in
     * the path, and send no page.
     */
    @GET("?action=personal_message&sub_action=get_contactlist")
    Call<ChatsUserResponse> getChats(@Query("page") int page, @Query("user_token_id") int user_token_id, @Query("user_token") String user_token);

    @GET("?action=personal_message&sub_action=get_contactlist&status=favorite")
    Call<FavoriteInMessageResponse> getFavoriteList(@Query("user_token_id") int user_token_id, @Query("user_token") String user_token);

    @GET("?action=personal_message&sub_action=get_top_user")
    Call<TopCommunicableUsersResponse> setTopCommunicable(@Query("user_token_id") int user_token_id, @Query("user_token") String user_token);

    @GET("?action=personal_message&sub_action=get_contactlist&status=noread")
    Call<ChatsUserResponse> getChatsNoRead(@Query("user_token_id") int user_token_id, @Query("user_token") String user_token);

    @GET("?action=personal_message&sub_action=get_contactlist&status=online")
    Call<ChatsUserResponse> getChatsOnline(@Query("user_token_id") int user_token_id, @Query("user_token") String user_token);

    @GET("?action=personal_message&sub_action=get_contactlist&status=blacklist")
    Call<BlackListResponse> getBlackList(@Query("user_token_id") int user_token_id, @Query("user_token") String user_token);

    /**
     * Marks every message from uid as read; readOneMessage below targets a single pid.
     */
    @GET("?action=personal_message&sub_action=set_read_all_message")
    Call<ValidateResponse> readAllMessage(@Query("uid") String uid, @Query("user_token_id") int user_token_id, @Query("user_token") String user_token);

    /**
     * The caller's status value decides what happens to the friendship with uid.
     */
    @GET("?action=user_profile&sub_action=set_status_friends")
    Call<ValidateResponse> actionsWithFriend(@Query("status") String status,
                                             @Query("uid") String uidUser,
                                             @Query("user_token_id") int user_token_id,
                                             @Query("user_token") String user_token);

    @GET("?action=personal_message&sub_action=add_contact")
    Call<ValidateResponse> addToChat(@Query("uid") String uidUser, @Query("user_token_id") int user_token_id, @Query("user_token") String user_token);

    /**
     * The message body is sent URL-encoded in the query string, not in a request body.
     */
    @GET("?action=personal_message&sub_action=send_message")
    Call<MessageTokenResponse> sendMessage(@Query("uid") String recipient,
                                           @Query("message") String message,
                                           @Query("user_token_id") int user_token_id,
                                           @Query("user_token") String user_token);

    /**
     * Two methods on one sub-action: getFriendsListMessage sends only user_token, with no
     * user_token_id.
     */
    @GET("?action=user_profile&sub_action=get_list_friends")
    Call<FriedsListResponse> getRequests(@Query("user_token_id") int user_token_id, @Query("user_token") String user_token);

    @GET("?action=user_profile&sub_action=get_list_friends")
    Call<FriedsListResponse> getFriendsListMessage(@Query("user_token") String user_token);

    /**
     * Same sub-action as getMyProfile, read into UserProfileResponse instead of ProfileRepsonce.
     */
    @GET("?action=user_profile&sub_action=get_properties_my")
    Call<UserProfileResponse> getUserProfile(@Query("user_token_id") int user_token_id, @Query("user_token") String user_token);

    @GET("?action=user_profile&sub_action=get_properties_my")
    Call<ProfileRepsonce> getMyProfile(@Query("user_token_id") int user_token_id, @Query("user_token") String user_token);

    /**
     * Observable variant of the news list filtered only by user_id; no page or dates are sent.
     */
    @GET("?action=get_list_news")
    Observable<ForecastPersonResponce> getMyForecast(@Query("user_id") String user_id);

    /**
     * Multipart POST: the token values are RequestBody parts, and the file part carries its own
     * name and filename in its headers.
     */
    @Multipart
    @POST("?action=user_profile&sub_action=edit_photo")
    Call<PhotoAddResponse> getNewAvatar(@Part("user_token_id") RequestBody user_token_id,
                                        @Part("user_token") RequestBody user_token,
                                        @Part MultipartBody.Part file);

    /**
     * lasttime is a long sent as decimal text; the server is asked for messages relative to that
     * value.
     */
    @GET("?action=personal_message&sub_action=get_last_messages")
    Call<ConversationResponse> getLastMessages(@Query("lasttime") long lasttime,
                                               @Query("user_token_id") int user_token_id,
                                               @Query("user_token") String user_token,
                                               @Query("uid") String uid);

    /**
     * Sets a contact status for uid; the status value is passed unchanged.
     */
    @GET("?action=personal_message&sub_action=set_status_contact")
    Call<ValidateResponse> setStatusContact(@Query("uid") String uid, @Query("status") String status, @Query("user_token_id") int user_token_id, @Query("user_token") String user_token);

    @GET("?action=personal_message&sub_action=set_read_one_message")
    Call<ValidateResponse> readOneMessage(@Query("pid") String pid,
                                          @Query("uid") String uid,
                                          @Query("user_token_id") int user_token_id,
                                          @Query("user_token") String user_token);

    /**
     * Push calls are keyed by device_id, with the token pair identifying the account.
     */
    @GET("?action=user_profile&sub_action=get_push")
    Call<OneSignalSettingsResponse> getSettingsPush(@Query("device_id") String uid, @Query("user_token_id") int user_token_id, @Query("user_token") String user_token);

    /**
     * setPush and setPushSettings share the set_push sub-action. One sends push_id, the other
     * list_push.
     */
    @GET("?action=user_profile&sub_action=set_push")
    Call<ValidateResponse> setPush(@Query("device_id") String uid, @Query("push_id") String push_id, @Query("user_token_id") int user_token_id, @Query("user_token") String user_token);

    @GET("?action=user_profile&sub_action=set_push")
    Call<ValidateResponse> setPushSettings(@Query("device_id") String uid, @Query("list_push") String listPush, @Query("user_token_id") int user_token_id, @Query("user_token") String user_token);

    @GET("?action=user_profile&sub_action=reset_push")
    Call<ValidateResponse> clearPushSettings(@Query("device_id") String uid, @Query("list_push") String listPush, @Query("push_id") String push_id, @Query("user_token_id") int user_token_id, @Query("user_token") String user_token);

    /**
     * Here user_token_id is declared as a String, so a null value drops the parameter instead of
     * failing.
     */
    @GET("?action=user_profile&sub_action=check_push")
    Call<OneSignalCheckResponse> checkPush(@Query("device_id") String uid, @Query("user_token_id") String user_token_id, @Query("user_token") String user_token);

    @GET("?action=user_profile&sub_action=close_push")
    Call<ValidateResponse> closePush(@Query("device_id") String uid, @Query("user_token_id") int user_token_id, @Query("user_token") String user_token);

    @GET("?action=personal_message&sub_action=search_user")
    Call<FriedsListResponse> searchUser(@Query("search_name") String name, @Query("user_token_id") int user_token_id, @Query("user_token") String user_token);

    /**
     * The path begins with "/", so Retrofit resolves it from the host root and ignores the path
     * part of the base URL; provider=vk is fixed.
     */
    @GET("/api/feed_android_ios.php?action=oauth&provider=vk")
    Call<AuthResponse> getVkAuth(@Query("id") String id,
                                 @Query("access_token") String access_token,
                                 @Query("email") String email);

    /**
     * Unlike getVkAuth this path is relative, so it keeps the base URL's path, and it sends a name
     * as well.
     */
    @GET("?action=oauth")
    Call<AuthResponse> getGoogleAuth(@Query("access_token") String access_token,
                                     @Query("id") String id, @Query("email") String email, @Query("name") String name);

    /**
     * The reply is a bare JSON array of filter groups.
     */
    @GET("?action=get_search_param")
    Call<List<SearchFiltersResponse>> getSearchFilters();

    /**
     * Despite its name, the map carries all search filters, appended after page.
     */
    @GET("?action=get_search_result")
    Call<SearchResultResponse> getSearchResult(@Query("page") int page, @QueryMap Map<String, String> user_token_id);

    @GET("?action=get_description")
    Call<SearchDescriptionResponse> getSearchDescrioption(@Query("id") int id);

    /**
     * Sports list for robobet; the next method takes its filters entirely from the map.
     */
    @GET("?action=get_robobet_sport")
    Call<GamesResponse> getRobobetGames();

    @GET("?action=get_robobet")
    Call<RobobetsResponse> getRobobets(@QueryMap Map<String, String> params);

    @GET("?action=get_robobet_hash")
    Call <RobobetHashResponse> getRobobetHash();

    /**
     * user_token_id is a boxed Integer, so a caller with no account can pass null and the
     * parameter is omitted. The float dp is sent via toString, for example 2.625f as "2.625".
     */
    @GET("?action=get_banner&ver=new")
    Call<BannerResponse> getBanner(@Query("sub_action") String sub_action, @Query("dp") float dp, @Query("y") int y, @Query("x") int x, @Query("user_token") String token, @Query("user_token_id") Integer user_token_id);

    /**
     * The caller supplies act for the favourites list. addFavoriteForecasts below fixes
     * act=add_favorite in the path.
     */
    @GET("?action=set_fav_rss&type=favorite")
    Call<ValidateResponse> actionWithForecastFavorite(@Query("user_token_id") int user_token_id, @Query("user_token") String user_token,
                                                 @Query("id") String idUser, @Query("act") String act);

    @GET ("?action=set_fav_rss&type=favorite&act=add_favorite")
    Call<ValidateResponse> addFavoriteForecasts(@Query("id") String idPrognos, @Query("user_token_id") int user_token_id, @Query("user_token") String user_token);
}
