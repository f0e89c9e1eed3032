/*
 * Runs a one-to-one chat screen with another user. onCreate loads the stored account and fills the
 * header from intent extras, then calls readMessages. That call marks the conversation read on the
 * server and on success calls getMessages; a successful load then calls getToken, whose channel
 * token connectWebSocket subscribes to over WAMP for read receipts and incoming messages.
 * Swipe-to-refresh raises page and merges that page through getMessagesInfinite, skipping pids
 * already recorded in idForCheck. Sent messages go through the REST API and the server's echo is
 * appended, while a local "Message" broadcast and sticky NewMessageEvent posts also add items.
 * MyApp.chatOpen and chatIdOpened are set while the screen is resumed and cleared in onPause,
 * where the socket is also disconnected.
 */
package ru.lorlatia.Messages.chatWithUser;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.loader.content.CursorLoader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.onesignal.OneSignal;
import com.squareup.picasso.Picasso;
import com.vdurmont.emoji.EmojiParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.MainActivity;
import ru.lorlatia.ModelsDB.Account;
import ru.lorlatia.ModelsResponse.MessageResponce.ConversationResponse;
import ru.lorlatia.ModelsResponse.MessageResponce.ConversationResponseData;
import ru.lorlatia.ModelsResponse.MessageResponce.GetTokenResponse;
import ru.lorlatia.ModelsResponse.MessageResponce.MessageTokenResponse;
import ru.lorlatia.ModelsResponse.MessageResponseSocket;
import ru.lorlatia.ModelsResponse.ValidateResponse;
import ru.lorlatia.MyApp;
import ru.lorlatia.ProfileUserActivity;
import ru.lorlatia.R;
import ru.lorlatia.WebSocket.Wamp;
import ru.lorlatia.WebSocket.WampConnection;
import ru.lorlatia.WebSocket.WampOptions;

/**
 * Implements OnClickListener so the profile header and the send icon share one onClick, which
 * dispatches on the view id.
 */
public class ChatActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "wwwww";
    private Toolbar toolbar;
    private ChatArrayAdapter chatArrayAdapter;
    private ListView listView;
    private EditText edtChatText;
    private ImageView buttonSend;
    private String message;
    private ImageView imgProfile;
    private ProgressBar pbLoad;
    /**
     * Page index sent with getMessageWithUser. getMessages treats any value below 1 as a fresh
     * load that clears every list, swipe-to-refresh increments it, and both onResume and the
     * "deletehistory" action reset it to 0.
     */
    private int page = 0;
    private TextView tvLogin, tvStatus;
    private RelativeLayout rlProfile;
    private ImageView imgSend, imgAddToChat;
    private RelativeLayout rlBack;
    private Call<ru.lorlatia.ModelsResponse.MessageResponce.ConversationResponse> callMessage;
    private SwipeRefreshLayout swipeContainer;
    /**
     * Pids of messages already shown. getMessages and postMessage add to it, and
     * getMessagesInfinite drops any incoming item whose pid is already here, so a page that
     * overlaps the visible list adds nothing twice.
     */
    private List<String> idForCheck;
    /**
     * Value of the "Open" key in the "openNotification" preferences, read each time in
     * onBackPressed to choose where back leads.
     */
    private String isOpen;
    /**
     * Working list for server results. getMessages accumulates page data into it before handing it
     * to the adapter, and getMessagesInfinite clears it and reuses it for only the new items of
     * one page.
     */
    private List<ConversationResponseData> listMessages;
    private SharedPreferences sh;
    /**
     * Request code for the gallery pick; the camera capture uses 0. These codes live apart from
     * the permission request codes 1 and 2 handled in onRequestPermissionsResult.
     */
    private int SELECT_FILE = 1;
    /**
     * bmpPostPhoto holds the downsampled decode of the chosen image, and bmpToServer holds that
     * bitmap after rotation by its EXIF orientation.
     */
    private Bitmap bmpToServer, bmpPostPhoto;
    /**
     * Path of the current image file. createImageFile sets it before the camera starts, a gallery
     * pick overwrites it, and onActivityResult reads it both to decode the image and to delete the
     * file when the result is not OK.
     */
    private String mCurrentPhotoPath;
    private Account account;
    /**
     * Id of the other party, taken from the "userId" extra. Incoming socket and EventBus messages
     * are shown only when their uid equals it, and it is published as MyApp.chatIdOpened while the
     * screen is resumed.
     */
    private String idUser = "";
    /**
     * The single WAMP connection: opened by connectWebSocket after each token fetch and
     * disconnected in onPause.
     */
    private final Wamp mConnection = new WampConnection();
    /**
     * Socket topic returned by getToken; it stays empty until the first token arrives, and
     * onResume uses a non-empty value to tell a return to the screen from the first start.
     */
    private String socketChannel = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Marks the chat as shown; onPause clears this flag and onResume sets it again.
        MyApp.chatOpen = true;


        listMessages = new ArrayList<>();
        idForCheck = new ArrayList<>();
        OneSignal.clearOneSignalNotifications();

        AccountsDataSource accountsDataSource = new AccountsDataSource(this);
        // If open throws, the trace is printed and getAccount is still called on the same source.
        try {
            accountsDataSource.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        account = accountsDataSource.getAccount();

        sh = this.getSharedPreferences(
                "openNotification", MODE_PRIVATE);

        listView = (ListView) findViewById(R.id.msgview);
        edtChatText = (EditText) findViewById(R.id.edt_msg);
        imgProfile = (ImageView) findViewById(R.id.img_profile);
        tvLogin = (TextView) findViewById(R.id.tv_friends_name);
        tvStatus = (TextView) findViewById(R.id.tv_friends_status);
        pbLoad = (ProgressBar) findViewById(R.id.pb_message_load);
        rlProfile = (RelativeLayout) findViewById(R.id.rl_open_profile);
        imgSend = (ImageView) findViewById(R.id.img_send);

        // Listens for the "Message" action from within the app only; the matching unregister is in
        // onDestroy.
        ContextCompat.registerReceiver(this, br, new IntentFilter("Message"),
                ContextCompat.RECEIVER_NOT_EXPORTED);

        Picasso.with(this).load(getIntent().getStringExtra("photo")).into(imgProfile);
        tvLogin.setText(getIntent().getStringExtra("name"));

        // Any "online" value other than "off" shows the online label. "off" shows the last-seen
        // time from "maxdate", or a generic recent text when that extra is absent.
        if (getIntent().getExtras() != null) {
            if (getIntent().getStringExtra("online").equals("off")) {
                if (getIntent().getStringExtra("maxdate") != null) {
                    tvStatus.setText("Был в сети " + getIntent().getStringExtra("maxdate"));
                } else {
                    tvStatus.setText("Был в сети: недавно");
                }
            } else {
                tvStatus.setText("онлайн");
            }
        }
        idUser = getIntent().getStringExtra("userId");
        MyApp.chatIdOpened = idUser;
        // Only enqueues the request. Retrofit delivers its callback on the main thread after
        // onCreate returns, so the adapter created below already exists when getMessages fills it.
        readMessages(idUser);

        // The adapter keeps its own message list; the socket handler, the receiver and the paging
        // code all read and change that list through getChatMessageList.
        chatArrayAdapter = new ChatArrayAdapter(getApplicationContext(), R.layout.right);
        listView.setAdapter(chatArrayAdapter);
        edtChatText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() != 0) {
                } else {
                }
            }

            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
            }
        });
        chatArrayAdapter.addAll(listMessages);

        rlProfile.setOnClickListener(this);
        imgSend.setOnClickListener(this);

        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Advances to the next page before the request, so each pull loads one page
                // further than the last.
                page++;
                getMessagesInfinite(getIntent().getStringExtra("userId"));
            }
        });
        swipeContainer.setColorSchemeResources(R.color.sf_rl_left_border);
    }

    /**
     * Opens the socket and subscribes to socketChannel, so it must run only after getToken has
     * stored a channel token.
     */
    private void connectWebSocket() {
        WampOptions options = new WampOptions();
        // Allows frames of up to 1048576 bytes (1 MiB) and hands text messages over raw, so the
        // subscription decodes them as MessageResponseSocket.
        options.setMaxFramePayloadSize(1048576);
        options.setReceiveTextMessagesRaw(true);

        // The endpoint can be overridden with the "lorlatia.wamp" system property; otherwise the
        // default URL is used.
        mConnection.connect(System.getProperty("lorlatia.wamp", "ws://ws.chat.example:80"), new Wamp.ConnectionHandler() {

            @Override
            public void onOpen() {
                Log.d("mSocket", "Connect to ws://ws.chat.example:80 chanel:" + socketChannel);

                // Subscribes inside onOpen because a topic can be joined only after the connection
                // is up.
                mConnection.subscribe(socketChannel, MessageResponseSocket.class, new Wamp.EventHandler() {
                    @Override
                    public void onEvent(String topicUri, Object event) {
                        MessageResponseSocket message = (MessageResponseSocket) event;
                        OneSignal.clearOneSignalNotifications();
                        if (message != null) {
                            // A "readmessage" event carries a read receipt. Type "one" marks only
                            // the items whose pid equals set_read_pid, type "all" marks every
                            // item, and any other type changes nothing.
                            if (message.getStatus() != null && message.getStatus().equals("readmessage")) {
                                String type = message.getSet_read_type();
                                if (type.equals("one")) {
                                    String idPid = message.getSet_read_pid();
                                    final String idUid = message.getSet_read_uid();
                                    if (chatArrayAdapter.getChatMessageList().size() > 0) {
                                        for (int i = 0; i < chatArrayAdapter.getChatMessageList().size(); i++) {
                                            if (chatArrayAdapter.getChatMessageList().get(i).getPid() != null && chatArrayAdapter.getChatMessageList().get(i).getPid().equals(idPid)) {
                                                chatArrayAdapter.getChatMessageList().get(i).setPread(1);
                                            }
                                        }
                                    }
                                    chatArrayAdapter.notifyDataSetChanged();
                                } else if (type.equals("all")) {

                                    if (chatArrayAdapter.getChatMessageList().size() > 0) {
                                        for (int i = 0; i < chatArrayAdapter.getChatMessageList().size(); i++) {
                                            chatArrayAdapter.getChatMessageList().get(i).setPread(1);
                                        }
                                    }
                                    chatArrayAdapter.notifyDataSetChanged();
                                }
                            }

                            // The same event may also carry a message. It is shown only if it is
                            // not the fixed server notice text and comes from the user of this
                            // chat, which keeps messages from other conversations out of this
                            // list.
                            if (message.getMessageData() != null && !message.getMessageData().getMessage().equals("Пользователя нет на месте, ему отправлено уведомление") && message.getUid().equals(idUser)) {
                                chatArrayAdapter.add(new ConversationResponseData(
                                        "",
                                        message.getMessageData().getMessage(),
                                        message.getMessageData().getDate()
                                ));

                                // Reports the message just shown as read, since the chat is on
                                // screen when it arrives.
                                readOneMessage(message.getMessageData().getPid(), idUser);
                            }

                        }

                    }
                });

            }


            @Override
            public void onClose(int code, String reason) {
                Log.d("mSocket", "Connection lost." + reason);


            }

        }, options);

        if (mConnection.isConnected()) {

        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // When the preference is missing, the default "" counts as not "true", so MainActivity is
        // started before this screen finishes. Only a stored "true" finishes without starting it.
        isOpen = sh.getString("Open", "");
        if (isOpen.equals("true")) {
            finish();
        } else {
            startActivity(new Intent(ChatActivity.this, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the live socket while the screen is hidden; onResume rebuilds it through the
        // reload chain that ends in getToken.
        mConnection.disconnect();
        MyApp.chatOpen = false;
        // Clearing the open chat id lets other code tell that no conversation is on screen.
        MyApp.chatIdOpened = "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApp.chatOpen = true;
        MyApp.chatIdOpened = idUser;
        // Coming back, the messages that came while the chat was left are loaded as on opening, and
        // the channel is rejoined after them.
        if (!socketChannel.equals("")) {
            // Resetting to 0 makes getMessages clear the lists and replace them with the first
            // page, rather than append to what was shown.
            page = 0;
            readMessages(idUser);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(br);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_open_profile:
                Intent intProfile = new Intent(this, ProfileUserActivity.class);
                intProfile.putExtra("userId", getIntent().getStringExtra("userId"));
                startActivity(intProfile);
                break;
            case R.id.img_send:
                // A message that is empty after trimming is never sent, but the field is cleared
                // either way.
                message = edtChatText.getText().toString().trim();
                if (!message.equals("")) {
                    // postMessage reads the EditText itself, not this trimmed copy, so it must run
                    // before the setText below empties the field.
                    postMessage();
                }
                edtChatText.setText("");
                break;

        }
    }

    /**
     * Loads the current page and, when the status is "OK", calls getToken, so each full reload
     * also re-subscribes the socket. The local callMessage hides the field of the same name.
     */
    private void getMessages(String IdUser) {
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        Call<ConversationResponse> callMessage = api.getMessageWithUser(
                IdUser,
                page,
                account.getToken_id(),
                account.getToken()
        );
        callMessage.enqueue(new Callback<ConversationResponse>() {
            @Override
            public void onResponse(Call<ConversationResponse> call, Response<ConversationResponse> response) {
                // A missing body only hides the spinner, leaving the list as it was.
                if (response.body() == null) {
                    pbLoad.setVisibility(View.GONE);
                    return;
                }
                String status = response.body().getStatus();
                if (status.equals("OK")) {
                    ConversationResponse data = response.body();
                    // For page 0 all three lists are emptied first, so the adapter ends up holding
                    // exactly this page and idForCheck holds exactly its pids.
                    if (page < 1) {
                        listMessages.clear();
                        chatArrayAdapter.getChatMessageList().clear();
                        idForCheck.clear();
                    }
                    listMessages.addAll(data.getData());
                    chatArrayAdapter.addAll(listMessages);
                    for (int i = 0; i < listMessages.size(); i++) {
                        idForCheck.add(listMessages.get(i).getPid());
                    }
                    chatArrayAdapter.notifyDataSetChanged();
                    getToken();

                } else if (status.equals("Error")) {
                    listMessages.clear();
                    chatArrayAdapter.getChatMessageList().clear();
                    chatArrayAdapter.notifyDataSetChanged();
                }
                pbLoad.setVisibility(View.GONE);


            }

            @Override
            public void onFailure(Call<ConversationResponse> call, Throwable t) {
                showLoadFailure(t);
            }
        });
    }

    /** Ends the opening load after a failed request, naming no network or an unknown error. */
    private void showLoadFailure(Throwable t) {
        pbLoad.setVisibility(View.GONE);
        // Retrofit reports network and transport failures as IOException, so only those get the
        // no-internet text; any other throwable shows the generic error.
        if (t instanceof IOException) {
            Toast.makeText(ChatActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(ChatActivity.this, R.string.unknown_error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fetches the page that swipe-to-refresh just advanced to. Every outcome, including HTTP
     * errors, null bodies and failures, ends by stopping the refresh spinner.
     */
    private void getMessagesInfinite(String IdUser) {
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        Call<ConversationResponse> callMessage = api.getMessageWithUser(
                IdUser,
                page,
                account.getToken_id(),
                account.getToken()
        );
        callMessage.enqueue(new Callback<ConversationResponse>() {
            @Override
            public void onResponse(Call<ConversationResponse> call, Response<ConversationResponse> response) {
                if (response.isSuccessful()) {
                    ConversationResponse data = response.body();
                    if (data != null) {
                        if (response.body().getStatus().equals("Error")) {
                            swipeContainer.setRefreshing(false);
                        } else {
                            listMessages.clear();
                            // Keeps only unseen pids. For example, if the page returns pids 5, 6
                            // and 7 and 7 is already in idForCheck, only 5 and 6 are added.
                            for (int i = 0; i < data.getData().size(); i++) {
                                if (!idForCheck.contains(data.getData().get(i).getPid())) {
                                    listMessages.add(data.getData().get(i));
                                }
                            }
                            if (listMessages.size() > 0) {
                                chatArrayAdapter.addAll(listMessages);
                                if (listMessages.size() > 0) {
                                    ConversationResponseData lastElement = listMessages.get(0);
                                    chatArrayAdapter.notifyDataSetChanged();
                                    final int lastElementIndex = chatArrayAdapter.getChatMessageList().indexOf(lastElement);
                                    listView.clearFocus();
                                    listView.setFocusable(true);
                                    // Scrolls to the top of the list once the new items are in.
                                    listView.setSelection(0);

                                }
                            }
                            swipeContainer.setRefreshing(false);
                        }
                    } else {
                        swipeContainer.setRefreshing(false);
                    }
                } else {
                    swipeContainer.setRefreshing(false);
                }

            }

            @Override
            public void onFailure(Call<ConversationResponse> call, Throwable t) {
                swipeContainer.setRefreshing(false);
            }
        });
    }

    /**
     * Requests the socket channel token with the account credentials. Only an "OK" body stores it
     * and connects; a failure is just logged, so the list stays but live updates do not start.
     */
    private void getToken() {
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        Call<GetTokenResponse> callToken = api.getChannelToken(
                account.getToken_id(),
                account.getToken()
        );
        callToken.enqueue(new Callback<GetTokenResponse>() {
            @Override
            public void onResponse(Call<GetTokenResponse> call, Response<GetTokenResponse> response) {
                if (response.body() != null && response.body().getStatus().equals("OK")) {
                    socketChannel = response.body().getData().getToken();
                    connectWebSocket();
                }
            }

            @Override
            public void onFailure(Call<GetTokenResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Marks every message from this user read before loading, and starts getMessages only when
     * that call returns "OK". Without an account nothing is requested.
     */
    private void readMessages(String idUser) {
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        if (account != null) {
            Call<ValidateResponse> call = api.readAllMessage(idUser, account.getToken_id(), account.getToken());

            call.enqueue(new Callback<ValidateResponse>() {

                @Override
                public void onResponse(Call<ValidateResponse> call, Response<ValidateResponse> response) {
                    if (response.body() != null && response.body().getStatus().equals("OK")) {

                        getMessages(getIntent().getStringExtra("userId"));
                    }
                }

                @Override
                public void onFailure(Call<ValidateResponse> call, Throwable t) {
                    t.printStackTrace();
                    // A failure here ends the opening load, so the spinner is hidden and the user
                    // is told why.
                    showLoadFailure(t);
                }
            });
        }
    }

    /**
     * Tells the server that one message pid from uid was read. The result is not used; a failure
     * is only logged.
     */
    private void readOneMessage(String pid, String uid) {
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        Call<ValidateResponse> call = api.readOneMessage(pid, uid, account.getToken_id(), account.getToken());
        call.enqueue(new Callback<ValidateResponse>() {
            @Override
            public void onResponse(Call<ValidateResponse> call, Response<ValidateResponse> response) {
                if (response.body() != null && response.body().getStatus().equals("OK")) {

                }
            }

            @Override
            public void onFailure(Call<ValidateResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Sends the field's text after EmojiParser.parseToAliases has turned Unicode emoji into alias
     * codes, e.g. "hi 😀" becomes "hi :grinning:".
     */
    private void postMessage() {
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        Call<ru.lorlatia.ModelsResponse.MessageResponce.MessageTokenResponse> callToken = api.sendMessage(
                getIntent().getStringExtra("userId"),
                EmojiParser.parseToAliases(edtChatText.getText().toString()),
                account.getToken_id(),
                account.getToken()
        );
        callToken.enqueue(new Callback<MessageTokenResponse>() {
            @Override
            public void onResponse(Call<MessageTokenResponse> call, Response<MessageTokenResponse> response) {
                response.errorBody();
                response.code();
                // Only an HTTP success appends the message, built from the server's echo so it
                // carries the server's pid, date and state.
                if (response.isSuccessful()){
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.HOUR, 2);
                    Date tomorrow = calendar.getTime();

                    DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss dd-MM-yyy ",
                            Locale.ENGLISH);
                    dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

                    String gmtTime = dateFormat.format(tomorrow);

                    chatArrayAdapter.add(new ConversationResponseData(
                            response.body().getMessageData().getAuthor(),
                            response.body().getMessageData().getDate(),
                            response.body().getMessageData().getMessage(),
                            response.body().getMessageData().getPid(),
                            response.body().getMessageData().getMy(),
                            response.body().getMessageData().getState(),
                            response.body().getUid()
                    ));
                    // Recording the pid keeps a later page that includes this message from adding
                    // it again.
                    idForCheck.add(response.body().getMessageData().getPid());
                }
            }

            @Override
            public void onFailure(Call<MessageTokenResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Adds messages delivered by a local "Message" broadcast as the user's own items. A "msg"
     * extra gives a text item; otherwise the "image" extra is passed as both image arguments.
     */
    private BroadcastReceiver br = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("msg") != null) {
                chatArrayAdapter.add(new ConversationResponseData("_my", intent.getStringExtra("msg")));
            } else {
                chatArrayAdapter.add(new ConversationResponseData("_my", intent.getStringExtra("image"), intent.getStringExtra("image")));
            }
        }
    };

    private void selectImage() {
        // Choices are matched later by their label text, so the labels in this array and in the
        // checks below must stay identical.
        final CharSequence[] items = {"Сделать фото", "Выбрать фото из галереи", "Отмена"};

        AlertDialog.Builder builder = new AlertDialog.Builder(ChatActivity.this);
        builder.setTitle("Добавьте фото!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Сделать фото")) {
                    if (ActivityCompat.checkSelfPermission(ChatActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // Permission request code 1 asks for camera and storage together;
                        // onRequestPermissionsResult repeats the capture launch once both are
                        // granted.
                        ActivityCompat.requestPermissions(ChatActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Ensure that there's a camera activity to handle the intent
                        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                            // Create the File where the photo should go
                            File photoFile = null;
                            try {
                                // The new empty file is announced to the media scanner before the
                                // camera writes into it.
                                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                photoFile = createImageFile();
                                Uri contentUri = Uri.fromFile(photoFile);
                                mediaScanIntent.setData(contentUri);
                                sendBroadcast(mediaScanIntent);
                            } catch (IOException ex) {
                                // Error occurred while creating the File
                            }
                            // Continue only if the File was successfully created
                            if (photoFile != null) {
                                // Passing EXTRA_OUTPUT makes the camera write the full image to
                                // the file, and onActivityResult then reads it through
                                // mCurrentPhotoPath.
                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                        Uri.fromFile(photoFile));
                                startActivityForResult(takePictureIntent, 0);
                            }
                        }
                    }
                } else if (items[item].equals("Выбрать фото из галереи")) {
                    if (ActivityCompat.checkSelfPermission(ChatActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 2 covers the gallery; onRequestPermissionsResult opens the
                        // picker once read access is granted.
                        ActivityCompat.requestPermissions(ChatActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);

                    } else {
                        Intent intent = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        startActivityForResult(
                                Intent.createChooser(intent, "Select File"),
                                SELECT_FILE);
                    }
                } else if (items[item].equals("Отмена")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 0 is the camera result, whose image is already in the file at
            // mCurrentPhotoPath.
            if (requestCode == 0) {
                String filePath = mCurrentPhotoPath;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode fills outWidth and outHeight without allocating pixels.
                options.inJustDecodeBounds = true;
                Bitmap bmp = BitmapFactory.decodeFile(filePath, options);

                int height = options.outHeight;
                int width = options.outWidth;
                int inSampleSize = 1;
                // Doubles the sample size while one more halving still leaves both sides at 200 or
                // more. For 4000x3000: 1, then 2, 4 and 8; at 8 the check gives 250 and 187, so
                // the loop stops and the decode comes out about 500x375.
                while (width / inSampleSize / 2 >= 200 && height / inSampleSize / 2 >= 200) {
                    inSampleSize *= 2;
                }
                options.inSampleSize = inSampleSize;
                options.inJustDecodeBounds = false;
                bmp = BitmapFactory.decodeFile(filePath, options);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
                bmpPostPhoto = bmp;
                rotateImageToServer(mCurrentPhotoPath);
            } else if (requestCode == SELECT_FILE) {
                Uri selectedImageUri;

                selectedImageUri = data.getData();

                // Resolves the picked content URI to a file path through the MediaStore DATA
                // column, because the decode and EXIF steps below need a path. The loader runs
                // synchronously here and the first row is used.
                String[] projection = {MediaStore.MediaColumns.DATA};
                CursorLoader cursorLoader = new CursorLoader(this, selectedImageUri, projection, null, null,
                        null);
                Cursor cursor = cursorLoader.loadInBackground();
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                cursor.moveToFirst();

                String selectedImagePath = cursor.getString(column_index);


                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                Bitmap bitmap = BitmapFactory.decodeFile(selectedImagePath, options);

                int height = options.outHeight;
                int width = options.outWidth;
                int inSampleSize = 1;
                while (width / inSampleSize / 2 >= 200 && height / inSampleSize / 2 >= 200) {
                    inSampleSize *= 2;
                }
                options.inSampleSize = inSampleSize;
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(selectedImagePath, options);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                bmpPostPhoto = bitmap;
                // The gallery path replaces the camera path, so later reads of mCurrentPhotoPath
                // refer to this file.
                mCurrentPhotoPath = selectedImagePath;
                rotateImageToServer(selectedImagePath);
            }
        } else {
            // Any result other than OK deletes the file at mCurrentPhotoPath if it exists, and a
            // rescan drops it from the media index.
            File file = new File(mCurrentPhotoPath);
            if (file.exists()) {
                if (file.delete()) {
                    Log.d("camera", "deleted");
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(mCurrentPhotoPath))));
                } else {
                    Log.d("camera", "not deleted");
                }
            }
        }
    }

    /**
     * Turns bmpPostPhoto into bmpToServer by its EXIF orientation, so bmpPostPhoto must already
     * hold the decode of the same path.
     */
    public void rotateImageToServer(String path) {
        ExifInterface ei = null;
        try {
            ei = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);

        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                bmpToServer = rotateImage(bmpPostPhoto, 90);
                break;

            case ExifInterface.ORIENTATION_ROTATE_180:
                bmpToServer = rotateImage(bmpPostPhoto, 180);
                break;

            case ExifInterface.ORIENTATION_ROTATE_270:
                bmpToServer = rotateImage(bmpPostPhoto, 270);
                break;

            // Undefined and normal orientations keep the bitmap as decoded. Flip and transpose
            // values match no case and leave bmpToServer unchanged.
            case ExifInterface.ORIENTATION_UNDEFINED:
            case ExifInterface.ORIENTATION_NORMAL:
                bmpToServer = bmpPostPhoto;
                break;
        }
    }

    /**
     * Rotates with a filtered matrix copy; at 90 or 270 degrees the width and height swap, e.g.
     * 500x375 becomes 375x500.
     */
    public Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                // Code 1 needs both the camera and the storage grant, so denying either one leaves
                // the capture unstarted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Ensure that there's a camera activity to handle the intent
                    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                        // Create the File where the photo should go
                        File photoFile = null;
                        try {
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            photoFile = createImageFile();
                            Uri contentUri = Uri.fromFile(photoFile);
                            mediaScanIntent.setData(contentUri);
                            this.sendBroadcast(mediaScanIntent);
                        } catch (IOException ex) {
                            // Error occurred while creating the File
                        }
                        // Continue only if the File was successfully created
                        if (photoFile != null) {
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(photoFile));
                            startActivityForResult(takePictureIntent, 0);
                        }
                    }
                }
            }
            break;
            case 2: {
                // Code 2 needs only the read grant; if it is denied, nothing is opened.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(
                            Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(
                            Intent.createChooser(intent, "Select File"),
                            SELECT_FILE);
                }
            }
            break;
        }

    }

    /**
     * Builds the name from the current time as "JPEG_yyyyMMdd_HHmmss_", adds the unique suffix
     * from createTempFile and ".jpg", and puts the file in the public Pictures folder.
     */
    public File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Storing the path here is what lets onActivityResult find the captured image later.
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.menu_in_dialog, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Opens the popup anchored at the toolbar view that has the same id as the menu item;
            // after break the item also goes to super.
            case R.id.action_open_window_settings:
                View menuItemView = findViewById(R.id.action_open_window_settings); // SAME ID AS MENU ID
                showPopup(menuItemView);
                break;
            case android.R.id.home:
                // The toolbar up arrow follows the same preference check as the back key.
                onBackPressed();
                return true;

        }

        return super.onOptionsItemSelected(item);
    }


    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Each popup entry maps to the action string that actionsWithUser sends to
                // setStatusContact.
                switch (item.getItemId()) {
                    case R.id.action_to_black_list:
                        actionsWithUser("blacklist", idUser);
                        return true;
                    case R.id.action_in_favorite:
                        actionsWithUser("favorite", idUser);
                        return true;
                    case R.id.action_delete_history:
                        actionsWithUser("deletehistory", idUser);
                        return true;
                    case android.R.id.home:
                        onBackPressed();
                        return true;

                }
                return false;

            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_in_chat, popup.getMenu());
        popup.show();
    }

    /**
     * Sends the contact action for idUser. Success is judged only by HTTP status, and each known
     * action shows its own confirmation toast.
     */
    public void actionsWithUser(final String action, String idUser) {

        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        Call<ValidateResponse> call = api.setStatusContact(
                idUser,
                action,
                account.getToken_id(),
                account.getToken()
        );
        call.enqueue(new Callback<ValidateResponse>() {
            @Override
            public void onResponse(Call<ValidateResponse> call, Response<ValidateResponse> response) {
                String status = response.body() != null ? response.body().getStatus() : null;
                if (response.isSuccessful()) {
                    switch (action) {
                        case "blacklist":
                            Toast.makeText(ChatActivity.this, "Пользователь добавлен в черный список", Toast.LENGTH_LONG).show();
                            break;
                        case "favorite":
                            Toast.makeText(ChatActivity.this, "Пользователь добавлен в избранное", Toast.LENGTH_LONG).show();
                            break;
                        case "deletehistory":
                            Toast.makeText(ChatActivity.this, "История сообщений удалена", Toast.LENGTH_LONG).show();
                            // After history deletion the list reloads from page 0, which clears it
                            // and also re-subscribes the socket through getToken.
                            page = 0;
                            getMessages(getIntent().getStringExtra("userId"));
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<ValidateResponse> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(ChatActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(ChatActivity.this, R.string.unknown_error, Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits event delivery to the time the
        // screen is visible.
        EventBus.getDefault().register(this);
    }

    /**
     * Because the subscription is sticky, register also delivers the latest event posted with
     * postSticky, and delivery happens on the main thread, where the adapter may be changed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NewMessageEvent event) {
        OneSignal.clearOneSignalNotifications();
        readMessageOpenChat(event);

    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Applies the same filter as the socket handler: a message is shown and reported read only
     * when it has data, is not the fixed server notice text and comes from idUser.
     */
    private void readMessageOpenChat(NewMessageEvent message) {
        if (message != null && message.getMessageData() != null && !message.getMessageData().getMessage().equals("Пользователя нет на месте, ему отправлено уведомление") && message.getUid().equals(idUser)) {
            chatArrayAdapter.add(new ConversationResponseData(
                    "",
                    message.getMessageData().getMessage(),
                    message.getMessageData().getDate()
            ));

            readOneMessage(message.getMessageData().getPid(), idUser);
        }
    }
}
