/*
 * Shows the main screen, with a banner ad, an overflow menu and a RecyclerView over groups that
 * falls back to an empty label. startJob launches a coroutine built from StartJobTask and keeps at
 * most one job active. It runs on create, on local "NewMessage" broadcasts that pass a check, and
 * after a successful result for request 1001. A "DeletedMessage" launch records a group id and
 * cancels the matching notification.
 */
package com.calrirel.savenotification.views

import app.model.GroupInfo
import app.ui.messages.GroupListAdapter
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callbacks.GroupClickListener
import callbacks.OverflowClickListener
import callbacks.StartJobTask
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.calrirel.savenotification.R
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {
    /**
     * Holds the job from the last startJob call, or null before the first call; a finished job is
     * kept, and startJob's guard tests it.
     */
    private var job: Job? = null
    private lateinit var emptyTextView: TextView
    private lateinit var mAdView: AdView
    private lateinit var mGroupList: RecyclerView
    lateinit var adapter: GroupListAdapter
    /**
     * The adapter gets this list by reference, and updateEmptyState reads it.
     */
    val groups = ArrayList<GroupInfo>()
    private var action: String? = null
    private val localBroadcastManager by lazy {
        LocalBroadcastManager.getInstance(this)
    }
    /**
     * Holds the group id from a DeletedMessage launch; -1 means none, and any result for request
     * 1001 resets it to -1.
     */
    var pendingGroupId: Int = -1
    private val newMessageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, message: Intent) {
            if (message.action == "NewMessage") {
                // Starts the job when the id extra equals 600314 or POST_NOTIFICATIONS is granted;
                // a missing id reads as 0, so then only the permission counts.
                if (
                    message.getIntExtra("id", 0) == 600314
                    || ActivityCompat.checkSelfPermission(this@MainActivity, "android.permission.POST_NOTIFICATIONS")
                    == PackageManager.PERMISSION_GRANTED
                ) startJob()
            }
        }
    }

    /**
     * Synchronized so two callers cannot both see no active job and launch twice; a finished or
     * cancelled job gets replaced.
     */
    @Synchronized
    fun startJob() {
        Log.e(
            "jdoe",
            "startJob status active: ${job?.isActive} Cancelled: ${job?.isCancelled} Completed: ${job?.isCompleted}")
        if (job?.isActive == true) return

        job = CoroutineScope(Dispatchers.Main).launch(block = StartJobTask(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        MobileAds.initialize(this) {}
        mAdView = findViewById(R.id.adView)
        mAdView.loadAd(AdRequest.Builder().build())

        emptyTextView = findViewById(R.id.emptyTextView)

        findViewById<TextView>(R.id.tvAppName).text = "WAMR Pro"

        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(
                        NotificationChannel(
                                "G001",
                                "Delete Messages",
                                NotificationManager.IMPORTANCE_HIGH
                        ).apply {
                            if (!TextUtils.isEmpty(null)) {
                                setGroup(null)
                            }
                        })
        findViewById<ImageView>(R.id.aboutImg).setOnClickListener { view ->
            view.context.startActivity(
                    Intent(view.context, AboutAppActivity::class.java)
            )
        }
        // Null or blank means an ordinary launch with nothing extra to handle.
        action = intent?.action

        if (!action.isNullOrBlank()) {
            if (action == "DeletedMessage") {
                // Both extras read as -1 when absent.
                pendingGroupId = intent?.getIntExtra("groupId", -1)!!
                val messageRowId = intent?.getLongExtra("messageRowId", -1)!!
                if (messageRowId != -1L) {
                    val notificationManager =
                            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                    // The row id doubles as the notification id, narrowed to Int; for example, row
                    // id 42 cancels notification 42.
                    notificationManager.cancel(messageRowId.toInt())
                }
            }
        }

        val overflowBtn = findViewById<ImageView>(R.id.overflowBtn)
        overflowBtn.setOnClickListener(
            OverflowClickListener(
                this,
                overflowBtn,
                Gravity.NO_GRAVITY
            )
        )

        mGroupList = findViewById(R.id.rvMessageList)
        adapter = GroupListAdapter(this, groups, GroupClickListener(this))
        mGroupList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mGroupList.adapter = adapter

        // This first run happens before the receiver exists, so it skips the NewMessage check.
        startJob()

        localBroadcastManager.registerReceiver(
            newMessageReceiver, IntentFilter("NewMessage")
        )
    }

    override fun onDestroy() {
        localBroadcastManager.unregisterReceiver(newMessageReceiver)
        super.onDestroy()
    }

    /**
     * Call this after groups changes: an empty list hides the RecyclerView and shows the label,
     * and otherwise the reverse.
     */
    fun updateEmptyState() {
        if (groups.isEmpty()) {
            mGroupList.visibility = View.GONE
            emptyTextView.visibility = View.VISIBLE
        } else {
            mGroupList.visibility = View.VISIBLE
            emptyTextView.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any result for 1001 clears the pending group, but only RESULT_OK restarts the job.
        if (requestCode == 1001) {
            pendingGroupId = -1
            if (resultCode == RESULT_OK) {
                startJob()
            }
        }
    }
    companion object {
        const val DEFAULT_INDEX = 0
    }
}
