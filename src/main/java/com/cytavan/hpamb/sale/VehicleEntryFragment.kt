/*
 * Runs a vehicle entry form: the user fills in vehicle, contact and route fields, types a box
 * count that sets the total, may choose a proof type with its image, adds up to four extra photos
 * and submits everything as one multipart request. Picked images are copied and compressed on
 * background coroutines into proofFile and imageFiles, and submitVehicleDetails reads those when
 * it builds the parts. With Online payment, submit first posts a billed transaction through
 * callUploadApi and opens a status dialog, and only a status reply carrying transaction data goes
 * on to submitVehicleDetails. A menu search fills part of the form from a farmer lookup by number.
 */
package com.cytavan.hpamb.sale

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.fxn.pix.Pix
import com.fxn.pix.Options
import com.cytavan.hpamb.R
import com.cytavan.hpamb.Rest.ApiInterface
import com.cytavan.hpamb.Rest.PaymentRetrofitClient
import com.cytavan.hpamb.Rest.RetrofitClient
import com.cytavan.hpamb.adapter.PhotoAdapter
import com.cytavan.hpamb.model.ApiResponse
import com.cytavan.hpamb.model.Category
import com.cytavan.hpamb.serversync.ServerSyncService
import com.cytavan.hpamb.util.AppUtils
import com.cytavan.hpamb.util.ErrorMessageParser
import com.cytavan.hpamb.util.FileUtil
import com.cytavan.hpamb.util.PrefsManager

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat
import ir.mirrajabi.searchdialog.core.SearchResultListener

import id.zelory.compressor.Compressor

import java.io.File
import java.net.HttpURLConnection
import java.text.DecimalFormat
import java.util.Calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Most view and dialog fields are lateinit: views are bound in onCreateView and dialogs when they
 * are first shown, so any method touching them needs those steps to have run first.
 */
class VehicleEntryFragment : Fragment() {
    companion object Factory {
        /**
         * Puts both values, null allowed, into the arguments bundle under "param1" and "param2".
         */
        fun newInstance(param1: String?, param2: String?): VehicleEntryFragment {
            val args = Bundle()
            args.putString("param1", param1)
            args.putString("param2", param2)
            val fragment = VehicleEntryFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Turns a byte count into a readable size for the log lines around proof compression.
     * digitGroups is the integer part of the log base 1024 and picks the unit, and the size
     * divided by 1024 to that power is printed. Example: 1536 gives a log ratio of about 1.06, so
     * group 1, 1536 / 1024 = 1.5 and "1.5 KB"; 500 stays in group 0 as "500 B"; zero or negative
     * sizes return "0".
     */
    private fun formatFileSize(size: Long): String {
        var hrSize = "0"
        if (size <= 0) return hrSize

        val units = arrayOf("B", "KB", "MB", "GB", "TB")

        val digitGroups = (Math.log10(size.toDouble()) / Math.log10(1024.0)).toInt()

        // "#,##0.#" groups thousands and keeps at most one decimal, dropping it when zero, so 1023
        // bytes prints "1,023 B" and 2048 prints "2 KB".
        val df = DecimalFormat("#,##0.#")
        hrSize = df.format(
            size.toDouble() / Math.pow(
                1024.0,
                digitGroups.toDouble()
            )
        ) + " " + units[digitGroups]
        return hrSize
    }

    /**
     * Builds a new non-cancellable dialog on each call and points statusDialog, cancel, resend and
     * getStatus at its views. callUploadApi's reply handling reads these fields, so the dialog
     * must exist before a reply is handled. Each button rechecks the network and then calls
     * callUploadApi with its endpoint: resend posts the billed transaction again with the same
     * transactionId, while cancel and get status identify it by the reference id saved from the
     * upload reply.
     */
    fun showStatusDialog() {
        val dialogBuilder = AlertDialog.Builder(requireActivity())
        val inflater = this.layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_status, null)
        dialogBuilder.setView(dialogView)
        statusDialog = dialogBuilder.create()
        statusDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        statusDialog.setCancelable(false)
        statusDialog.show()
        cancel = dialogView.findViewById(R.id.cancel)
        resend = dialogView.findViewById(R.id.resend)
        getStatus = dialogView.findViewById(R.id.get_status)
        resend.setOnClickListener {
            if (!AppUtils.isNetworkAvailable(requireActivity())) {
                AppUtils.showToast(requireActivity(), "No Internet Connection Found!", true)
            } else {
                AppUtils.showProgress(requireActivity())
                callUploadApi("UploadBilledTransaction")
            }
        }
        cancel.setOnClickListener {
            if (!AppUtils.isNetworkAvailable(requireActivity())) {
                AppUtils.showToast(requireActivity(), "No Internet Connection Found!", true)
            } else {
                AppUtils.showProgress(requireActivity())
                callUploadApi("CancelTransaction")
            }
        }
        getStatus.setOnClickListener {
            if (!AppUtils.isNetworkAvailable(requireActivity())) {
                AppUtils.showToast(requireActivity(), "No Internet Connection Found!", true)
            } else {
                AppUtils.showProgress(requireActivity())
                callUploadApi("GetCloudBasedTxnStatus")
            }
        }
    }

    /**
     * Opens a searchable list of paymentModeOptions. The dialog cannot be closed by an outside
     * touch or back, and a selection sets both the shown text and selectedPaymentMode, whose name
     * submit later compares with "Online".
     */
    fun showPaymentModeDialog() {
        if (paymentModeOptions.size > 0) {
            paymentModeDialog = SimpleSearchDialogCompat(
                activity,
                "Select One Option",
                "",
                null,
                paymentModeOptions,
                object : SearchResultListener<Category?> {
                    override fun onSelected(dialog: BaseSearchDialogCompat<*>?, item: Category?, position: Int) {
                        paymentModeDialog.dismiss()
                        paymentModeText.text = item!!.name
                        selectedPaymentMode = item
                    }
                })
            // Both flags are set before show() so the dialog cannot be dismissed without a choice
            // from the first moment it appears.
            paymentModeDialog.setCanceledOnTouchOutside(false)
            paymentModeDialog.setCancelable(false)
            paymentModeDialog.show()
        } else {
            AppUtils.showToast(activity, "No value found", true)
        }

    }

    /**
     * Consumes every menu item by returning true; only pos_search does anything, opening the
     * vehicle search dialog.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.pos_search) {
            showVehicleSearchDialog()
        }
        return true
    }

    /**
     * Works like the payment dialog, but a choice also switches the form between a paid entry and
     * an exempt one.
     */
    fun showProofTypeDialog() {
        if (proofTypeOptions.size > 0) {
            proofTypeDialog = SimpleSearchDialogCompat(
                activity,
                "Select One Option",
                "",
                null,
                proofTypeOptions,
                object : SearchResultListener<Category?> {
                    override fun onSelected(dialog: BaseSearchDialogCompat<*>?, item: Category?, position: Int) {
                        proofTypeDialog.dismiss()
                        proofTypeText.text = item!!.name
                        selectedProofType = item
                        // Id 0 is the "Select One" placeholder, meaning no exemption: the proof
                        // label and picker are hidden and the total is recomputed at 3 per box, so
                        // 12 boxes gives 36. A box count that does not parse leaves the total as
                        // it was and is only logged.
                        if (item.id == 0) {
                            exemptionLabel.visibility = View.GONE
                            imageLayout.visibility = View.GONE
                            if (!TextUtils.isEmpty(boxesEdit.text.toString())) {
                                try {
                                    val totalAmount: Int =
                                        Integer.parseInt(boxesEdit.text.toString()) * 3
                                    totalAmountText.text = totalAmount.toString()
                                } catch (e: Exception) {
                                    Log.e("exception", e.toString())
                                }
                            }
                        } else {
                            // Any real proof type shows the proof picker and sets the total to 0;
                            // submit then requires a proof image and sends the proof part and
                            // exemption_name.
                            exemptionLabel.visibility = View.VISIBLE
                            imageLayout.visibility = View.VISIBLE
                            totalAmountText.text = "0"
                        }
                    }
                })
            proofTypeDialog.setCanceledOnTouchOutside(false)
            proofTypeDialog.setCancelable(false)
            proofTypeDialog.show()
        } else {
            AppUtils.showToast(activity, "No value found", true)
        }
    }

    /**
     * Handles request code 9921 only. If the first permission is granted the picker starts with
     * pixOptions, which onCreateView last set to the picture-only options for extra photos; a
     * denial or an empty result shows a toast instead.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            9921 -> {
                if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Pix.start(activity, pixOptions)
                } else {
                    AppUtils.showToast(
                        activity,
                        "Give Permissions to Select Images",
                        true
                    )
                }
                return
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d("fragment_life_cycle", "on create")
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            requireArguments().getString("param1")
            requireArguments().getString("param2")
        }
        // This is what routes menu clicks to onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d("fragment_life_cycle", "on viewcreated")
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Binds every view field, fills both option lists and wires all listeners, so anything reading
     * those lateinit views or lists depends on this having run.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view: View = inflater.inflate(R.layout.fragment_vehicle_entry, container, false)
        proofTypeText = view.findViewById(R.id.proof_type)
        nameEdit = view.findViewById(R.id.edit_name)
        phoneEdit = view.findViewById(R.id.edit_phone)
        vehicleNumberEdit = view.findViewById(R.id.edit_vehicle_number)
        emailEdit = view.findViewById(R.id.edit_email)
        boxesEdit = view.findViewById(R.id.edit_boxes)
        fromEdit = view.findViewById(R.id.edit_from_destination)
        toEdit = view.findViewById(R.id.edit_to_destination)
        totalAmountText = view.findViewById(R.id.total_amount)
        fatherNameEdit = view.findViewById(R.id.edit_father_name)
        paymentModeText = view.findViewById(R.id.payment_mode)
        backButton = view.findViewById(R.id.cancel)
        exemptionLabel = view.findViewById(R.id.exemption_label)
        submitButton = view.findViewById(R.id.button_submit)
        proofLabel = view.findViewById(R.id.proof_label)
        proofImageView = view.findViewById(R.id.proof_image)
        imageLayout = view.findViewById(R.id.image_layout)
        otherImageLayout = view.findViewById(R.id.other_image_layout)
        // Proof types: id 0 is the no-proof placeholder and ids 1 to 5 each need a proof image.
        // Each option's number is the code matched against farmerDetail.idProof in
        // fetchFarmerDetails, so changing one breaks that prefill.
        var option = Category()
        option.id = 0
        option.name = "Select One"
        option.number = "select_one"
        proofTypeOptions.add(option)
        option = Category()
        option.id = 1
        option.name = "Kisaan Passbook Image"
        option.number = "udyan_number"
        proofTypeOptions.add(option)
        option = Category()
        option.id = 2
        option.name = "Kisaan Credit Card Image"
        option.number = "voter_id"
        proofTypeOptions.add(option)
        option = Category()
        option.id = 3
        option.name = "Local Patwari verified Identity Card"
        option.number = "aadhar_card"
        proofTypeOptions.add(option)
        option = Category()
        option.id = 4
        option.name = "Local Gram Panchayat head verified Identity Card"
        option.number = "any_govt_id"
        proofTypeOptions.add(option)
        option = Category()
        option.id = 5
        option.name = "Udyaan Card"
        option.number = "udyaan_card"
        proofTypeOptions.add(option)

        // The rest of the fragment checks a payment mode by its name "Online", not by its id, so
        // renaming an option changes which submit path runs.
        option = Category()
        option.id = 1
        option.name = "Cash"
        option.number = "cash"
        paymentModeOptions.add(option)
        option = Category()
        option.id = 2
        option.name = "Online"
        option.number = "online"
        paymentModeOptions.add(option)
        // Request code 100 is the only one onActivityResult accepts, and a count of 1 matches
        // onActivityResult reading only the first returned path.
        val proofOptions = Options.init()
        proofOptions.setRequestCode(100)
        proofOptions.setCount(1)
        proofOptions.setFrontfacing(false)
        proofOptions.setSpanCount(4)
        proofOptions.setExcludeVideos(true)
        proofOptions.setVideoDurationLimitinSeconds(30)
        proofOptions.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        proofOptions.setPath("/pix/images")
        pixOptions = proofOptions
        // pickTag is set before the picker starts because both pickers use request code 100, and
        // onActivityResult tells the two results apart only by this tag.
        imageLayout.setOnClickListener {
            pickTag = "Proof"
            Pix.start(this@VehicleEntryFragment, proofOptions)
        }
        proofTypeText.setOnClickListener { showProofTypeDialog() }
        paymentModeText.setOnClickListener { showPaymentModeDialog() }
        imagesRecycler = view.findViewById(R.id.image_recycler_view)
        // Extra photos show in a three-column vertical staggered grid, and the adapter is given
        // selectedImages, the same list the removal listener and submit read.
        imageAdapter = PhotoAdapter(requireActivity(), selectedImages, false)
        imagesRecycler.setLayoutManager(
            StaggeredGridLayoutManager(
                3,
                StaggeredGridLayoutManager.VERTICAL
            )
        )
        imagesRecycler.setItemAnimator(DefaultItemAnimator())
        imagesRecycler.setAdapter(imageAdapter)
        // Removal also drops the removed image's file from imageFiles. imageFiles fills in
        // completion order, so the file is found by name: a compressed file keeps the picked
        // file's name, though maybe not its extension. The list is hidden once the adapter has no
        // items left.
        imageAdapter.setOnRemoveListener(object : PhotoAdapter.OnRemoveListener {
            override fun onRemove(position: Int) {
                if (imageFiles.size > 0) {
                    imageFiles.removeAll { file -> selectedImages.none { File(it).nameWithoutExtension == file.nameWithoutExtension } }
                    Log.e("final images", imageFiles.toString())
                }
                if (imageAdapter.itemCount == 0) hideImageList()
            }
        })
        // Its count is 4 minus the images shown when the view is created. The click handler below
        // builds fresh options at click time, so its cap reflects images added or removed since;
        // these ones survive only as pixOptions for the permission path.
        val otherOptions = Options.init()
        otherOptions.setRequestCode(100)
        otherOptions.setCount(4 - imageAdapter.itemCount)
        otherOptions.setFrontfacing(false)
        otherOptions.setSpanCount(4)
        otherOptions.setMode(Options.Mode.Picture)
        otherOptions.setVideoDurationLimitinSeconds(30)
        otherOptions.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        otherOptions.setPath("/pix/images")
        pixOptions = otherOptions
        otherImageLayout.setOnClickListener {
            pickTag = "other_image"
            // Extra photos are capped at four in total: with 1 already shown the picker allows 3
            // more, and at 4 it is not opened at all.
            if (imageAdapter.itemCount >= 4) {
                AppUtils.showToast(
                    requireActivity(),
                    "Delete Images to Select More",
                    true
                )
            } else {
                val options = Options.init()
                options.setRequestCode(100)
                options.setCount(4 - imageAdapter.itemCount)
                options.setFrontfacing(false)
                options.setSpanCount(4)
                options.setMode(Options.Mode.Picture)
                options.setVideoDurationLimitinSeconds(30)
                options.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                options.setPath("/pix/images")
                Pix.start(this@VehicleEntryFragment, options)
            }
        }
        val handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                if (msg.what == 1) {
                    AppUtils.showToast(
                        activity,
                        "No Internet! Local Entry Made",
                        false
                    )
                    activity!!.finish()
                    if (!ServerSyncService.isServiceRunning(activity!!.applicationContext)) activity!!.startService(
                        Intent(
                            activity!!.applicationContext,
                            ServerSyncService::class.java
                        )
                    )
                }
            }
        }
        backButton.setOnClickListener { requireActivity().onBackPressed() }
        submitButton.setOnClickListener {
            // Checks run in order and the first failure shows its toast and stops the submit.
            // Email is optional and checked only when filled in, only the phone's length is
            // checked here, and at least one extra photo path must be selected.
            if (TextUtils.isEmpty(vehicleNumberEdit.text.toString())) {
                AppUtils.showToast(activity, "Please Enter Vehicle No.", true)
            } else if (TextUtils.isEmpty(phoneEdit.text.toString())) {
                AppUtils.showToast(activity, "Please Enter Registered No.", true)
            } else if (phoneEdit.text.toString().length < 10) {
                AppUtils.showToast(
                    activity,
                    "Please Enter Valid Mobile No.",
                    true
                )
            } else if (!TextUtils.isEmpty(emailEdit.text.toString()) && !isValidEmail(emailEdit.text.toString())) {
                AppUtils.showToast(activity, "Please Enter Valid Email Id.", true)
            } else if (TextUtils.isEmpty(fromEdit.text.toString())) {
                AppUtils.showToast(activity, "Please Enter From Destination", true)
            } else if (TextUtils.isEmpty(toEdit.text.toString())) {
                AppUtils.showToast(activity, "Please Enter To Destination", true)
            } else if (TextUtils.isEmpty(boxesEdit.text.toString())) {
                AppUtils.showToast(activity, "Please Enter No. of boxes", true)
            } else if (TextUtils.isEmpty(totalAmountText.text.toString())) {
                AppUtils.showToast(
                    activity,
                    "Please Enter No. of boxes for total amount",
                    true
                )
            } else if (selectedImages.isEmpty()) {
                AppUtils.showToast(requireActivity(), "Please Select Image!", true)
            } else if (TextUtils.isEmpty(totalAmountText.text.toString())) {
                AppUtils.showToast(activity, "Please Enter total Amount", true)
            } else {
                // A total of "0" cannot go with Online; Cash or no chosen mode is accepted with
                // it.
                val item = selectedPaymentMode
                val amount: String = totalAmountText.text.toString()
                if ((amount == "0" && item != null) && item.name == "Online") {
                    AppUtils.showToast(
                        activity,
                        "Payment mode can only be Cash with 0 amount.",
                        true
                    )
                } else if (selectedProofType != null && selectedProofType!!.id != 0 && proofFile == null) {
                    // A real proof type needs proofFile, which is set when the proof image's
                    // compression coroutine finishes, not when the picker returns.
                    AppUtils.showToast(requireActivity(), "Please Select Proof Image!", true)
                } else if (AppUtils.isNetworkAvailable(activity)) {
                    if (item != null) {
                        // Online: transactionId is the current time in milliseconds, sent as
                        // TransactionNumber and later as invoice_number. The billed transaction is
                        // posted and the status dialog opened in the same click, and the vehicle
                        // details are submitted only after a status query returns transaction
                        // data, so this branch returns without calling submitVehicleDetails.
                        if (item.name == "Online") {
                            val calendar: Calendar = Calendar.getInstance()
                            transactionId = calendar.timeInMillis.toString()
                            if (!AppUtils.isNetworkAvailable(requireActivity())) {
                                AppUtils.showToast(
                                    requireActivity(),
                                    "No Internet Connection Found!",
                                    true
                                )
                            } else {
                                AppUtils.showProgress(requireActivity())
                                callUploadApi("UploadBilledTransaction")
                            }
                            showStatusDialog()
                            return@setOnClickListener
                        }
                    }
                    // Cash, or no payment mode chosen, submits the form directly.
                    AppUtils.showProgress(activity)
                    submitVehicleDetails()
                } else {
                    AppUtils.showToast(
                        activity,
                        "No Internet Connection.",
                        true
                    )
                }
            }
        }
        boxesEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Keeps the total at 3 per box as the count is typed, so "5" gives "15". Clearing the
            // field clears the total, and text that fails to parse, including numbers beyond the
            // Int range, leaves the total unchanged and is only logged.
            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    try {
                        val totalAmount: Int = Integer.parseInt(s.toString()) * 3
                        totalAmountText.text = totalAmount.toString()
                    } catch (e: Exception) {
                        Log.e("exception", e.toString())
                    }
                } else totalAmountText.text = ""
            }
        })
        return view
    }

    /**
     * Null is invalid; otherwise the whole text must match the platform's email pattern.
     */
    fun isValidEmail(target: CharSequence?): Boolean {
        return if (target == null) {
            false
        } else {
            Patterns.EMAIL_ADDRESS.matcher(target).matches()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results for request code 100 are handled, and pickTag decides whether
        // they are the proof or extra photos.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            if (pickTag == "Proof") {
                val returnValue: ArrayList<String>? = data!!.getStringArrayListExtra(
                    Pix.IMAGE_RESULTS
                )
                // Only the first returned path is used. The file is copied through FileUtil and
                // compressed on a GlobalScope coroutine with Compressor's default constraints
                // rather than CompressSettings, and proofFile is assigned when that finishes;
                // meanwhile the preview loads the original path with Glide.
                proofImagePath = returnValue?.get(0)
                val uri: Uri = Uri.fromFile(File(proofImagePath!!))
                val copiedFile: File = FileUtil.from(
                    requireActivity(),
                    uri
                )
                Log.e("id_proof_size_before", formatFileSize(copiedFile.length()))
                GlobalScope.launch {
                    proofFile = Compressor.compress(
                        requireContext(),
                        copiedFile
                    )
                }


                Glide.with(requireActivity()).load(proofImagePath).into(proofImageView)
                proofLabel.visibility = View.GONE
                proofImageView.visibility = View.VISIBLE
            } else if (pickTag == "other_image") {
                selectedImagePaths = data!!.getStringArrayListExtra(
                    Pix.IMAGE_RESULTS
                )
                // An empty result changes nothing; otherwise the list is made visible and its
                // animation scheduled before the new paths are added.
                if (!selectedImagePaths!!.isEmpty()) {
                    imagesRecycler.visibility = View.VISIBLE
                    animateImageList()
                    Log.e("iamges", "" + imageAdapter.itemCount)
                    Log.e("iamges", "" + selectedImagePaths)
                    // Paths join selectedImages right away. Each image's File is added to
                    // imageFiles on the main thread when its coroutine finishes, if its path is
                    // still selected, so imageFiles fills in completion order and may lag behind
                    // the paths.
                    selectedImages.addAll(selectedImagePaths!!)
                    for (result in selectedImagePaths!!) {
                        GlobalScope.launch {
                            val file: File = FileUtil.from(
                                requireContext(),
                                Uri.fromFile(File(result))
                            )
                            // Each extra photo is compressed with CompressSettings, invoked on the
                            // Compression receiver, so it gets the 300 by 300 resolution and
                            // quality 100 set there.
                            val actualImage = Compressor.compress(
                                requireContext(),
                                file
                            ) { CompressSettings(this) }
                            withContext(Dispatchers.Main) {
                                if (selectedImages.contains(result)) imageFiles.add(actualImage)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts one request to the payment endpoint named by url; the callers pass
     * "UploadBilledTransaction", "CancelTransaction" or "GetCloudBasedTxnStatus", and any other
     * name is built like the status query. requestParams is shared and cleared first, so keys from
     * an earlier call, such as TransactionNumber, are not sent again.
     */
    fun callUploadApi(url: String) {
        try {
            requestParams.clear()
            // Merchant credentials issued by the payment provider
            requestParams["MerchantStorePosCode"] = "YOUR_MERCHANT_STORE_POS_CODE"
            requestParams["MerchantID"] = 0
            requestParams["SecurityToken"] = "YOUR_SECURITY_TOKEN"
            requestParams["IMEI"] = "YOUR_DEVICE_IMEI"
            // Upload sends transactionId, which the Online submit sets, and the amount in
            // hundredths of the shown total: a total of 36 goes as 3600. UserID is the saved
            // username.
            if (url == "UploadBilledTransaction") {
                val calendar: Calendar = Calendar.getInstance()
                Log.e("transaction no: ", "" + calendar.time)
                requestParams["TransactionNumber"] = transactionId!!
                requestParams["SequenceNumber"] = 1
                requestParams["AllowedPaymentMode"] = "0"
                val amount: Int = Integer.parseInt(totalAmountText.text.toString()) * 100
                requestParams["Amount"] = amount
                val userId = PrefsManager.getInstance().getString(
                    requireActivity(),
                    PrefsManager.USERNAME
                )
                requestParams["UserID"] = userId
                requestParams["AutoCancelDurationInMinutes"] = 5
            } else if (url == "CancelTransaction") {
                // Cancel and status identify the transaction by transactionRefId, saved from the
                // upload reply and 0 until one arrives; cancel also resends the amount in
                // hundredths.
                requestParams["PlutusTransactionReferenceID"] = transactionRefId
                val amount: Int = Integer.parseInt(totalAmountText.text.toString()) * 100
                requestParams["Amount"] = amount
            } else {
                requestParams["PlutusTransactionReferenceID"] = transactionRefId
            }
            val apiService =
                PaymentRetrofitClient.getClient().create(ApiInterface::class.java)
            uploadCall = apiService.uploadBillTransaction(url, requestParams)
            uploadCall!!.enqueue(object : Callback<ApiResponse?> {
                override fun onResponse(
                    call: Call<ApiResponse?>,
                    response: Response<ApiResponse?>
                ) {
                    try {
                        // The condition holds only for non-2xx codes; both branches, 401 included,
                        // dismiss the progress and show the parsed error.
                        if (!response.isSuccessful && response.code() != HttpURLConnection.HTTP_OK) {
                            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                AppUtils.dismissProgress(activity)
                                AppUtils.showToast(
                                    activity,
                                    ErrorMessageParser.getErrorMessage(response),
                                    true
                                )
                            } else {
                                AppUtils.dismissProgress(activity)
                                AppUtils.showToast(
                                    activity,
                                    ErrorMessageParser.getErrorMessage(response),
                                    true
                                )
                            }
                        } else {
                            AppUtils.dismissProgress(activity)
                            val result: ApiResponse? = response.body()
                            // responseCode 0 is success; any other code shows responseMessage,
                            // with the progress already dismissed. A missing body throws on the !!
                            // and lands in the catch, which shows "Please Try Again".
                            val responseCode = result!!.responseCode
                            if (responseCode == 0) {
                                if (url == "UploadBilledTransaction") {
                                    // Upload success only stores the reference id; the status
                                    // dialog stays up for the user's next action.
                                    transactionRefId = result.plutusTransactionReferenceId
                                } else if (url == "CancelTransaction") {
                                    statusDialog.dismiss()
                                } else {
                                    // A successful status hides cancel and resend. Only when
                                    // transactionData is non-empty does it store the data, close
                                    // the dialog and submit the vehicle details; otherwise the
                                    // dialog stays open with get status still usable.
                                    cancel.visibility = View.GONE
                                    resend.visibility = View.GONE
                                    if (result.transactionData != null && result.transactionData.size > 0) {
                                        transactionData = result.transactionData
                                        statusDialog.dismiss()
                                        AppUtils.showProgress(activity)
                                        submitVehicleDetails()
                                    }
                                }
                            } else AppUtils.showToast(
                                activity,
                                result.responseMessage,
                                true
                            )
                        }
                    } catch (e: Exception) {
                        Log.d("exception_login", "" + e.toString())
                        AppUtils.dismissProgress(activity)
                        AppUtils.showToast(activity, "Please Try Again", true)
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<ApiResponse?>, t: Throwable) {
                    Log.d("exception_login", "" + t.toString())
                    AppUtils.dismissProgress(activity)
                    AppUtils.showToast(activity, "Please Try Again", true)
                }
            })
        } catch (e: Exception) {
            // Errors while building the request, such as a total that does not parse, are logged
            // and dismiss the progress, with no toast.
            AppUtils.dismissProgress(activity)
            Log.d("exception_login", "" + e.toString())
        }
    }

    /**
     * Sets the fall-down layout animation, marks every item changed and schedules the animation,
     * which plays on the recycler's next layout pass rather than at once.
     */
    fun animateImageList() {
        val controller: LayoutAnimationController =
            AnimationUtils.loadLayoutAnimation(requireActivity(), R.anim.layout_animation_fall_down)
        imagesRecycler.setLayoutAnimation(controller)
        imagesRecycler.adapter!!.notifyDataSetChanged()
        imagesRecycler.scheduleLayoutAnimation()
    }

    /**
     * Builds and posts the vehicle entry as a multipart request from the current form, proofFile
     * and imageFiles. It runs after a progress indicator is shown, from the Cash submit or from a
     * successful status reply, and every reply or failure path dismisses that progress.
     */
    fun submitVehicleDetails() {
        try {
            var proofPart: MultipartBody.Part? = null
            // A proof part is added only for proof type ids other than 0. Submit refuses those
            // while proofFile is null, so file!! holds here.
            if (selectedProofType != null && selectedProofType!!.id != 0 && proofImagePath != "") {
                val file: File? = proofFile
                Log.e("id_proof_size_after", formatFileSize(file!!.length()))
                val requestFile = RequestBody.create(
                    MediaType.parse("*/*"),
                    file
                )
                // The proof goes under the form field proof_img with the compressed file's own
                // name.
                proofPart = MultipartBody.Part.createFormData(
                    "proof_img",
                    file.name,
                    requestFile
                )
                Log.d("id_proof_data", "" + proofFile)
            }

            // multipartParts and requestParts are replaced on every submit, built from whatever
            // imageFiles and the form hold at this moment.
            multipartParts?.clear()
            multipartParts = AppUtils.createImageParts(imageFiles)
            requestParts.clear()

            val item = selectedPaymentMode
            // Online entries also carry the payment details: transactionData as JSON, the
            // reference id as text and transactionId as invoice_number. transactionData is
            // lateinit and set by the status reply, which is how an Online form reaches this
            // method.
            if (item != null && item.name == "Online") {
                val gson = Gson()
                val transactionDataJson: String = gson.toJson(transactionData)
                Log.e("transactionData", "" + transactionData)
                Log.e("orderItems", "" + transactionDataJson)
                requestParts["transactionData"] = RequestBody.create(
                    MediaType.parse("*/*"),
                    transactionDataJson
                )
                requestParts["plutu_transaction_reference_id"] = RequestBody.create(
                    MediaType.parse("*/*"),
                    transactionRefId.toString()
                )
                requestParts["invoice_number"] = RequestBody.create(
                    MediaType.parse("*/*"),
                    transactionId
                )
            }
            requestParts["name"] = RequestBody.create(MediaType.parse("*/*"), nameEdit.text.toString())
            requestParts["father_name"] =
                RequestBody.create(MediaType.parse("*/*"), fatherNameEdit.text.toString())
            requestParts["to_destination"] = RequestBody.create(MediaType.parse("*/*"), toEdit.text.toString())
            requestParts["from_destination"] = RequestBody.create(MediaType.parse("*/*"), fromEdit.text.toString())
            // payment_mode sends the label shown in paymentModeText, whatever it reads when no
            // mode was chosen.
            requestParts["payment_mode"] =
                RequestBody.create(MediaType.parse("*/*"), paymentModeText.text.toString())
            requestParts["total_amount"] =
                RequestBody.create(MediaType.parse("*/*"), totalAmountText.text.toString())
            requestParts["email"] = RequestBody.create(MediaType.parse("*/*"), emailEdit.text.toString())
            // exemption_name is sent only for a real proof type, carrying the shown proof type
            // label.
            if (selectedProofType != null && selectedProofType!!.id != 0) requestParts["exemption_name"] =
                RequestBody.create(MediaType.parse("*/*"), proofTypeText.text.toString())
            requestParts["phone"] =
                RequestBody.create(MediaType.parse("*/*"), phoneEdit.text.toString())
            requestParts["vehicle_number"] =
                RequestBody.create(MediaType.parse("*/*"), vehicleNumberEdit.text.toString())
            requestParts["total_box"] =
                RequestBody.create(MediaType.parse("*/*"), boxesEdit.text.toString())
            // The saved USER_ID is sent both as this text part and as a call argument below.
            requestParts["collection_incharge_id"] = RequestBody.create(
                MediaType.parse("*/*"), PrefsManager.getInstance().getInt(
                    activity, "USER_ID"
                ).toString()
            )
            val apiService =
                RetrofitClient.getClient().create(ApiInterface::class.java)

            // A real proof type uses saveVehicleDetailsImage with the proof part; id 0 or no
            // selection uses saveVehicleDetails without it. Both take the saved TOKEN and USER_ID,
            // and the call replaces uploadCall.
            if (selectedProofType != null && selectedProofType!!.id != 0) uploadCall =
                apiService.saveVehicleDetailsImage(
                    PrefsManager.getInstance()
                        .getString(activity, "TOKEN"),
                    PrefsManager.getInstance()
                        .getInt(
                            activity,
                            "USER_ID"
                        ), proofPart, multipartParts, requestParts
                ) else uploadCall =
                apiService.saveVehicleDetails(
                    PrefsManager.getInstance()
                        .getString(activity, "TOKEN"),
                    PrefsManager.getInstance()
                        .getInt(
                            activity,
                            "USER_ID"
                        ), multipartParts, requestParts
                )
            uploadCall!!.enqueue(object : Callback<ApiResponse?> {
                override fun onResponse(
                    call: Call<ApiResponse?>,
                    response: Response<ApiResponse?>
                ) {
                    try {
                        if (!response.isSuccessful && response.code() != HttpURLConnection.HTTP_OK) {
                            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                AppUtils.dismissProgress(activity)
                                AppUtils.showToast(
                                    activity,
                                    ErrorMessageParser.getErrorMessage(response),
                                    true
                                )
                            } else {
                                AppUtils.dismissProgress(activity)
                                AppUtils.showToast(
                                    activity,
                                    ErrorMessageParser.getErrorMessage(response),
                                    true
                                )
                            }
                        } else {
                            AppUtils.dismissProgress(activity)
                            val result: ApiResponse? = response.body()
                            // A non-null authTokenStatus is handled as an auth failure: the
                            // message is shown and AppUtils.logout runs. Otherwise status true
                            // shows the message and finishes the activity, and false shows it as
                            // an error and keeps the form.
                            if (result!!.authTokenStatus == null) {
                                if (result.status) {
                                    AppUtils.showToast(
                                        activity,
                                        result.message,
                                        false
                                    )
                                    activity!!.finish()
                                } else {
                                    AppUtils.showToast(
                                        activity,
                                        result.message,
                                        true
                                    )
                                }
                            } else {
                                AppUtils.dismissProgress(activity)
                                AppUtils.showToast(
                                    activity,
                                    result.message,
                                    true
                                )
                                AppUtils.logout(activity)
                            }
                        }
                    } catch (e: Exception) {
                        Log.d("exception_login", "" + e.toString())
                        AppUtils.dismissProgress(activity)
                        AppUtils.showToast(activity, "Please Try Again", true)
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<ApiResponse?>, t: Throwable) {
                    Log.d("exception_login", "" + t.toString())
                    AppUtils.dismissProgress(activity)
                    AppUtils.showToast(activity, "Please Try Again", true)
                }
            })
        } catch (e: Exception) {
            AppUtils.dismissProgress(activity)
            Log.d("exception_login", "" + e.toString())
        }
    }

    /**
     * Looks up the number typed into searchMobileText, so it must run from the dialog
     * showVehicleSearchDialog built. Its reply handling follows submitVehicleDetails; only the
     * success branch differs.
     */
    fun fetchFarmerDetails() {
        try {
            val apiService =
                RetrofitClient.getClient().create(ApiInterface::class.java)
            apiService.getFarmerDetails(
                PrefsManager.getInstance().getString(
                    activity, "TOKEN"
                ), PrefsManager.getInstance().getInt(
                    activity, "USER_ID"
                ), searchMobileText.text.toString()
            ).enqueue(object : Callback<ApiResponse?> {
                override fun onResponse(
                    call: Call<ApiResponse?>,
                    response: Response<ApiResponse?>
                ) {
                    try {
                        if (!response.isSuccessful && response.code() != HttpURLConnection.HTTP_OK) {
                            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                AppUtils.dismissProgress(activity)
                                AppUtils.showToast(
                                    activity,
                                    ErrorMessageParser.getErrorMessage(response),
                                    true
                                )
                            } else {
                                AppUtils.dismissProgress(activity)
                                AppUtils.showToast(
                                    activity,
                                    ErrorMessageParser.getErrorMessage(response),
                                    true
                                )
                            }
                        } else {
                            AppUtils.dismissProgress(activity)
                            val result: ApiResponse? = response.body()
                            if (result!!.authTokenStatus == null) {
                                if (result.status) {
                                    AppUtils.showToast(
                                        activity,
                                        result.message,
                                        false
                                    )
                                    //fill data to edit texts
                                    for (option in proofTypeOptions) {
                                        // Matches the returned idProof against each option's
                                        // number code, and a code with no match leaves the proof
                                        // type as it was. Unlike a pick in showProofTypeDialog,
                                        // this sets selectedProofType without toggling the proof
                                        // picker or the total.
                                        if (option!!.number == result.farmerDetail.idProof) {
                                            proofTypeText.text = option.name
                                            selectedProofType = option
                                        }
                                    }
                                    // Only name, phone, vehicle number and father's name are
                                    // filled in, and the search dialog closes only on this success
                                    // path.
                                    nameEdit.setText(result.farmerDetail.farmerName)
                                    phoneEdit.setText(result.farmerDetail.ownerContact)
                                    vehicleNumberEdit.setText(result.farmerDetail.vehicleNumber)
                                    fatherNameEdit.setText(result.farmerDetail.fatherName)
                                    vehicleSearchDialog.dismiss()
                                } else {
                                    AppUtils.showToast(
                                        activity,
                                        result.message,
                                        true
                                    )
                                }
                            } else {
                                AppUtils.dismissProgress(activity)
                                AppUtils.showToast(
                                    activity,
                                    result.message,
                                    true
                                )
                                AppUtils.logout(activity)
                            }
                        }
                    } catch (e: Exception) {
                        Log.d("exception_login", "" + e.toString())
                        AppUtils.dismissProgress(activity)
                        AppUtils.showToast(activity, "Please Try Again", true)
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<ApiResponse?>, t: Throwable) {
                    Log.d("exception_login", "" + t.toString())
                    AppUtils.dismissProgress(activity)
                    AppUtils.showToast(activity, "Please Try Again", true)
                }
            })
        } catch (e: Exception) {
            AppUtils.dismissProgress(activity)
            Log.d("exception_login", "" + e.toString())
        }
    }

    fun hideImageList() {
        imagesRecycler.visibility = View.GONE
    }

    /**
     * Builds a new cancellable dialog on each call and replaces vehicleSearchDialog and
     * searchMobileText, which fetchFarmerDetails reads.
     */
    fun showVehicleSearchDialog() {
        val dialogBuilder = AlertDialog.Builder(requireActivity())
        val inflater = this.layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_offline_pos_search, null)
        dialogBuilder.setView(dialogView)
        vehicleSearchDialog = dialogBuilder.create()
        vehicleSearchDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        vehicleSearchDialog.setCancelable(true)
        vehicleSearchDialog.show()
        val dialogTitle = dialogView.findViewById<TextView>(R.id.dialog_title)
        searchMobileText = dialogView.findViewById(R.id.number_text)
        val searchTransaction = dialogView.findViewById<TextView>(R.id.button_search_transaction)
        val closeDialog = dialogView.findViewById<ImageView>(R.id.close_dialog)
        dialogTitle.text = "Search Vehicle by No."
        closeDialog.setOnClickListener { vehicleSearchDialog.dismiss() }
        // A search needs a non-empty number and a network; it then shows the progress that
        // fetchFarmerDetails' reply dismisses.
        searchTransaction.setOnClickListener {
            if (TextUtils.isEmpty(searchMobileText.text.toString())) {
                AppUtils.showToast(activity, "Please Enter Mobile No!", true)
            } else if (AppUtils.isNetworkAvailable(activity)) {
                AppUtils.showProgress(activity)
                fetchFarmerDetails()
            } else {
                AppUtils.showToast(activity, "No Internet Connection Found!", true)
            }
        }
    }

    private lateinit var paymentModeDialog: SimpleSearchDialogCompat<*>
    /**
     * Null until a payment mode is picked; a null mode submits like Cash.
     */
    private var selectedPaymentMode: Category? = null
    /**
     * Filled in onCreateView; its ids and number codes are read by showProofTypeDialog, submit and
     * fetchFarmerDetails.
     */
    private val proofTypeOptions: ArrayList<Category?> = ArrayList()
    private val paymentModeOptions: ArrayList<Category?> = ArrayList()

    private lateinit var imageAdapter: PhotoAdapter
    /**
     * Compressed proof image, set by the coroutine in onActivityResult and null until that
     * finishes.
     */
    private var proofFile: File? = null
    /**
     * "Proof" or "other_image", set just before a picker starts and read by onActivityResult.
     */
    private var pickTag: String? = null
    /**
     * Null or id 0 means no proof: no proof check, no proof part and the saveVehicleDetails call.
     */
    private var selectedProofType: Category? = null
    /**
     * Options the permission result restarts the picker with.
     */
    private lateinit var pixOptions: Options
    private lateinit var imageLayout: LinearLayout
    private lateinit var otherImageLayout: LinearLayout
    private lateinit var proofImageView: ImageView
    private lateinit var proofTypeText: TextView
    private lateinit var paymentModeText: TextView
    private lateinit var exemptionLabel: TextView
    private lateinit var proofLabel: TextView
    /**
     * Original picked proof path, used for the preview; the compressed copy is proofFile.
     */
    private var proofImagePath: String? = null
    private lateinit var statusDialog: AlertDialog
    private lateinit var proofTypeDialog: SimpleSearchDialogCompat<*>
    private lateinit var fatherNameEdit: EditText
    private lateinit var totalAmountText: TextView
    private lateinit var boxesEdit: EditText
    private lateinit var toEdit: EditText
    private lateinit var fromEdit: EditText
    private lateinit var phoneEdit: EditText
    private lateinit var nameEdit: EditText
    private lateinit var vehicleNumberEdit: EditText
    private lateinit var emailEdit: EditText
    private lateinit var submitButton: TextView
    private lateinit var backButton: TextView
    /**
     * Text parts are keyed by field name, and each submit clears them and sets its own.
     */
    private val requestParts: HashMap<String, RequestBody?> = HashMap<String, RequestBody?>()
    /**
     * Picked extra-photo paths in pick order; submit requires it non-empty, and it filters which
     * compressed files stay in imageFiles.
     */
    private val selectedImages = ArrayList<String>()
    /**
     * Compressed files for the extra photos, the source of multipartParts.
     */
    private val imageFiles = ArrayList<File>()
    private lateinit var searchMobileText: TextView
    private lateinit var vehicleSearchDialog: AlertDialog
    /**
     * Latest result of the extra-photo picker only; selectedImages keeps the running set.
     */
    private var selectedImagePaths: ArrayList<String>? = null
    private lateinit var imagesRecycler: RecyclerView
    private var multipartParts: MutableList<MultipartBody.Part>? = null
    /**
     * Body of callUploadApi's payment requests, cleared at the start of each call; its values are
     * strings or numbers.
     */
    private val requestParams: HashMap<String, Any> = HashMap()
    /**
     * Set by a status reply with non-empty data, then sent as JSON with an Online submit.
     */
    private lateinit var transactionData: ArrayList<Any?>
    private lateinit var cancel: TextView
    private lateinit var resend: TextView
    private lateinit var getStatus: TextView
    /**
     * Online transaction number, the time in milliseconds at submit, reused by resend and sent as
     * invoice_number.
     */
    private var transactionId: String? = null
    /**
     * Reference id from the last successful upload reply; 0 before one.
     */
    private var transactionRefId = 0
    /**
     * The last enqueued payment or vehicle call; each new call replaces it.
     */
    private var uploadCall: Call<ApiResponse>? = null
}
