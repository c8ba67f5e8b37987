/*
 * Bridges a single Cordova action, "Page1", to native Android work: the first argument names a
 * sub-command, and the rest are its data. Sub-commands show dialogs, read and write files, list
 * Google account names, start the camera, gallery and share intents, and send login and sync
 * requests over HTTP through myAsyncTask. The callbackContext, responseText and credential fields
 * are shared across calls, and execute overwrites the callback each time. As a result, any later
 * result from an activity, a permission prompt, a socket or the network goes to the most recent
 * call's callback. Many sub-commands first send NO_RESULT with keepCallback so that one of those
 * later results can still reach the JavaScript side.
 */
package com.renvovia;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.zenrolio.attendance.register.FileHelper;
import com.zenrolio.attendance.register.MainActivity;
import com.zenrolio.attendance.register.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.LOG;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each execute call replaces the shared callback and often responseText, so two overlapping calls
 * can send their results to the same, newer callback.
 */
public class CustomPlugin extends CordovaPlugin {

	/**
	 * Assigned only inside the notification toggle listener; no other code reads it.
	 */
	SharedPreferences sharedpreferences;
	/**
	 * Name of the preferences file that holds the "curNotify" flag shown and changed by the
	 * settings dialog.
	 */
	String MyPREFERENCES = "AttendanceRegisters";

	/**
	 * Scratch space for the text of the next reply. Many branches reset it, and the JSONException
	 * handler in execute sends whatever it holds at that moment.
	 */
	String responseText = "";

	/**
	 * Set by createImageFile without the random part that File.createTempFile inserts;
	 * onActivityResult renames the captured photo to this name.
	 */
	String selectedImageName = "";
	/**
	 * Holds the temporary camera file's full path until onActivityResult replaces it with the
	 * final path, which is also the value sent back.
	 */
	String selectedImagePath = "";
	/**
	 * Content URI passed to the camera app as EXTRA_OUTPUT, so the app writes the photo into the
	 * file made by createImageFile.
	 */
	private Uri imageUri;

	/**
	 * Public and reassigned on every execute call; the dialog listeners, the async task, the
	 * permission callbacks and onActivityResult all reply through it.
	 */
	public CallbackContext callbackContext;
	/**
	 * Appended to the app's internal files directory to form the folder that SavePng writes to and
	 * sharePng reads from.
	 */
	String dataFolder = "/_Attendance/data";
	String dataFolderI = "/_Attendance";
	String tempFolder = "/_Attendance/temp";
	/**
	 * Filled from the "fbaUserId" extra of an activity result with request code 300, then stored
	 * in "MyFbPref".
	 */
	String fbaUserId = "";
	Boolean interrupted = false;
	/**
	 * Sent as the fifth and sixth sync parameters by the sync branches. signIn, keepLogin, the
	 * account picker and the code 300 activity result set them.
	 */
	String userEmail = "";
	String userPassword = "";

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		// Kept so that replies produced later, off this call's stack, can still reach the caller.
		this.callbackContext = callbackContext;
		// The application context gives access to the internal files directory used by the SavePng
		// and sharePng branches.
		Context context = this.cordova.getActivity().getApplicationContext();

		if (action.equals("Page1")) {
			try {
				// args[0] picks the sub-command; most branches read their data from args[1] to
				// args[3].
				if (args.getString(0).equals("verifyExit")) {

					final String msg = args.getString(1);
					// A final copy so the anonymous listener classes below can capture the
					// callback.
					final CallbackContext callback = callbackContext;
					// execute does not run on the UI thread, so the dialog is built and shown
					// inside runOnUiThread.
					this.cordova.getActivity().runOnUiThread(new Runnable() {
						public void run() {
							AlertDialog.Builder alertAlert = new AlertDialog.Builder(CustomPlugin.this.cordova.getActivity());
							alertAlert.setTitle("Exit Application ?");

							alertAlert.setMessage("Click yes to exit!");
							alertAlert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
									// Only "Yes" replies. "No" just closes the dialog, and the
									// JavaScript side gets no answer for that call.
									callback.success("Yes");
								}
							});

							alertAlert.setNegativeButton("No", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
								}
							});

							alertAlert.create().show();

						}
					});

					// Returns at once; the answer, if any, comes later from the dialog button.
					return true;
				} else if (args.getString(0).equals("FireBaseUserLocal")) {
					// "MyFbPref" holds the stored name and password under key_name and key_psw,
					// plus the EmailId, EmailPsw and fbaUserId values written elsewhere in this
					// class.
					SharedPreferences pref2 = this.cordova.getActivity().getSharedPreferences("MyFbPref", Context.MODE_PRIVATE);
					responseText = pref2.getString("key_name", null);

					// On the first call both keys are missing, so both are seeded with "NewUser"
					// and "NewUser" is returned. On the second call the key exists, so "NewUser"
					// is read back, returned again, and also copied into userEmail and
					// userPassword.
					if (pref2.getString("key_name", null) != null) {
						userEmail = pref2.getString("key_name", null);
						userPassword = pref2.getString("key_psw", null);
					} else {
						responseText = "NewUser";

						SharedPreferences.Editor editor = pref2.edit();
						editor.putString("key_name", "NewUser");
						editor.putString("key_psw", "NewUser");
						editor.commit(); // commit changes

					}
					callbackContext.success(responseText);
					return true;
				} else if (args.getString(0).equals("FireBaseUser")) {
					SharedPreferences pref2 = this.cordova.getActivity().getSharedPreferences("MyFbPref", Context.MODE_PRIVATE);
					responseText = pref2.getString("key_name", null);

					if (pref2.getString("key_name", null) != null) {
						userEmail = pref2.getString("key_name", null);
						userPassword = pref2.getString("key_psw", null);
					} else {
						responseText = "NewUser";

						SharedPreferences.Editor editor = pref2.edit();
						editor.putString("key_name", "NewUser");
						editor.putString("key_psw", "NewUser");
						editor.commit(); // commit changes

					}
					callbackContext.success(responseText);
					return true;
				} else if (args.getString(0).equals("doAddData")) {
					Toast.makeText(this.cordova.getActivity(), "Glry=" + "addItems", Toast.LENGTH_LONG).show();
					// NO_RESULT with keepCallback leaves the JavaScript callback open so a later
					// sendPluginResult can still deliver an answer.
					PluginResult result = new PluginResult(PluginResult.Status.NO_RESULT);
					result.setKeepCallback(true);
					callbackContext.sendPluginResult(result);
					addItems();
					return true;
				}

				else if (args.getString(0).equals("doGetData")) {
					Toast.makeText(this.cordova.getActivity(), "Glry=" + "getItems", Toast.LENGTH_LONG).show();
					PluginResult result = new PluginResult(PluginResult.Status.NO_RESULT);
					result.setKeepCallback(true);
					callbackContext.sendPluginResult(result);
					getItems();
					return true;
				}

				else if (args.getString(0).equals("doLoginPage3")) {

					String emailId = args.getString(2);
					String pswrd = args.getString(3);

					PluginResult result = new PluginResult(PluginResult.Status.NO_RESULT);
					result.setKeepCallback(true);
					callbackContext.sendPluginResult(result);

					return true;
				}

				else if (args.getString(0).equals("doLoginUserIdPassword94")) {

					String pswrd = args.getString(3);
					String emailId = args.getString(2);

					PluginResult result = new PluginResult(PluginResult.Status.NO_RESULT);
					result.setKeepCallback(true);
					callbackContext.sendPluginResult(result);

					// Only stores the credentials in the fields, which the next sync request will
					// send. No network call is made here, and no reply follows the NO_RESULT.
					keepLogin(emailId, pswrd);

					return true;
				}

				else if (args.getString(0).equals("ReqLogin99")) {
					// Same steps and result as the "FireBaseUser" branch.
					SharedPreferences pref2 = this.cordova.getActivity().getSharedPreferences("MyFbPref", Context.MODE_PRIVATE);
					responseText = pref2.getString("key_name", null);

					if (pref2.getString("key_name", null) != null) {
						userEmail = pref2.getString("key_name", null);
						userPassword = pref2.getString("key_psw", null);
					} else {
						responseText = "NewUser";

						SharedPreferences.Editor editor = pref2.edit();
						editor.putString("key_name", "NewUser");
						editor.putString("key_psw", "NewUser");
						editor.commit(); // commit changes

					}
					callbackContext.success(responseText);
					return true;
				}
				
				else if (args.getString(0).equals("ReqLogin94")) {
					SharedPreferences pref2 = this.cordova.getActivity().getSharedPreferences("MyFbPref", Context.MODE_PRIVATE);
					// Reads the EmailId and EmailPsw keys, which doRetnCallback writes only after
					// a "Login success..." reply, and does not seed them when they are absent.
					responseText = pref2.getString("EmailId", null);

					if (pref2.getString("EmailId", null) != null) {
						userEmail = pref2.getString("EmailId", "");
						userPassword = pref2.getString("EmailPsw", "");
						
						responseText=userEmail+","+userPassword;
					} else {
						responseText = "NewUser";

					}
					callbackContext.success(responseText);
					return true;
				}

				else if (args.getString(0).equals("doRequestUserIdPassword")) {

					String name = args.getString(2);
					String password = args.getString(3);

					PluginResult result = new PluginResult(PluginResult.Status.NO_RESULT);
					result.setKeepCallback(true);
					callbackContext.sendPluginResult(result);

					// Unlike signIn, this sends the request without first storing the credentials
					// in userEmail and userPassword.
					requestUserIdPassword(name, password);
					return true;
				}

				else if (args.getString(0).equals("doLoginPage2")) {

					String emailId = args.getString(2);
					String pswrd = args.getString(3);

					PluginResult result = new PluginResult(PluginResult.Status.NO_RESULT);
					result.setKeepCallback(true);
					callbackContext.sendPluginResult(result);

					// signIn stores the credentials and then syncs with action "doLoginPage2". The
					// server's reply arrives through doRetnCallback.
					signIn(emailId, pswrd);
					return true;
				}

				else if (args.getString(0).equals("doGoogleSignup")) {
					PluginResult result = new PluginResult(PluginResult.Status.NO_RESULT);
					result.setKeepCallback(true);
					callbackContext.sendPluginResult(result);
					// With the GET_ACCOUNTS permission, this shows the account picker. Otherwise
					// it asks for the permission under code 98, and onRequestPermissionResult
					// opens the picker if the user grants it.
					doLoadGoogleSignIn();
					return true;
				} else if (args.getString(0).equals("doSignupPage2")) {

					String emailId = args.getString(2);
					String pswrd = args.getString(3);
					responseText = "New User signup not allowed...";
					// Sign-up is always refused with a fixed message, whatever email and password
					// are passed.
					callbackContext.success(responseText);
					return true;
				}

				else if (args.getString(0).equals("FireBaseLogin2")) {
					PluginResult result = new PluginResult(PluginResult.Status.NO_RESULT);
					result.setKeepCallback(true);
					callbackContext.sendPluginResult(result);

					doLoadGoogleSignIn();

					return true;
				}

				else if (args.getString(0).equals("FireBaseUserLogin2")) {
					PluginResult result = new PluginResult(PluginResult.Status.NO_RESULT);
					result.setKeepCallback(true);
					callbackContext.sendPluginResult(result);

					// If the permission is already granted, googleAccountDoGet2 sends the names.
					// If not, code 99 is used, and its grant path calls sendGoogleAccounts, which
					// builds the same comma-joined list.
					if (ContextCompat.checkSelfPermission(this.cordova.getActivity(), Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {

						googleAccountDoGet2();

					} else {
						cordova.requestPermissions(this, 99, new String[] { Manifest.permission.GET_ACCOUNTS });
					}

					return true;
				}

				else if (args.getString(0).equals("doLoadAlertAppSettings")) {
					// The settings dialog replies to no callback, so this call gets no result.
					doLoadAlertAppSettings();
					return true;
				} else if (args.getString(0).equals("getLoadDivSelectTraceImage")) {
					// Lists image names from the "_Attendance" folder at the external storage
					// root, creating the folder when it is absent.
					String imagePath = Environment.getExternalStorageDirectory().toString() + "/_Attendance";

					File imageFolder = new File(imagePath);
					if (!imageFolder.exists()) {
						imageFolder.mkdirs();
					}

					StringBuilder builder = new StringBuilder();

					responseText = "";
					File file[] = imageFolder.listFiles();

					for (File arrFile : file) {
						if (arrFile.isFile()) {
							String imageFileName = arrFile.getName();
							// Uses a case-sensitive substring test, so "a.jpg.bak" is listed and
							// "A.JPG" is skipped; subfolders are ignored.
							if (imageFileName.indexOf(".jpg") >= 0) {
							} else if (imageFileName.indexOf(".jpeg") >= 0) {
							} else if (imageFileName.indexOf(".png") >= 0) {
							} else {
								continue;
							}

							// One name per line, each ending in a newline; a folder with no
							// matching files gives an empty string.
							builder.append(imageFileName).append('\n');
						} else if (arrFile.isDirectory()) {
						}
					}

					responseText = builder.toString();

					callbackContext.success(responseText);

				}

				else if (args.getString(0).equals("getSelectTraceImage2")) {
					// args[1] picks the source: "Cancel" starts the camera, "Yes" the gallery and
					// "2" the photo folder. Any other value does nothing after the NO_RESULT.
					String msg = args.getString(1);
					PluginResult result = new PluginResult(PluginResult.Status.NO_RESULT);
					result.setKeepCallback(true);
					callbackContext.sendPluginResult(result);

					if (msg.equals("Cancel")) {
						// The camera path may ask for a permission and then starts an activity, so
						// it is run on the UI thread.
						this.cordova.getActivity().runOnUiThread(new Runnable() {
							public void run() {
								openCamera();
							}
						});
					} else if (msg.equals("Yes")) {
						openGallery();
					} else if (msg.equals("2")) {
						openFolder();
					}

					return true;
				}

				else if (args.getString(0).equals("getSelectTraceImage")) {
					String msg = args.getString(1);
					final CallbackContext callback = callbackContext;
					this.cordova.getActivity().runOnUiThread(new Runnable() {
						public void run() {
							AlertDialog.Builder alertAlert = new AlertDialog.Builder(CustomPlugin.this.cordova.getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
							alertAlert.setTitle("Select image from");
							// The reply is the index of the chosen item: 0 for Camera, 1 for
							// Gallery, 2 for photo folder. Dismissing the dialog any other way
							// sends nothing.
							alertAlert.setItems(new CharSequence[] { "Camera", "Gallery", "photo folder" }, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int selectedItem) {
									dialog.dismiss();
									callback.success(selectedItem);
								}
							});

							alertAlert.create();
							alertAlert.show();

						}
					});
					return true;

				} else if (args.getString(0).equals("loadProjectText")) {
					// args[1] is a file name or relative path, resolved against the external
					// storage root in doLoadProjectText.
					String msg = args.getString(1);
					responseText = "";
					final String externalStoragePath = Environment.getExternalStorageDirectory().toString();

					int rp = ContextCompat.checkSelfPermission(this.cordova.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
					int wp = ContextCompat.checkSelfPermission(this.cordova.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
					// Both read and write permissions are needed before the file is read; the text
					// or an error then comes back through the kept callback.
					if (rp == PackageManager.PERMISSION_GRANTED && wp == PackageManager.PERMISSION_GRANTED) {
						PluginResult result = new PluginResult(PluginResult.Status.NO_RESULT);
						result.setKeepCallback(true);
						callbackContext.sendPluginResult(result);

						doLoadProjectText(externalStoragePath, msg);

					} else {
						// On this path the user is told to tap Restore again, and no plugin result
						// is sent for the call.
						ActivityCompat.requestPermissions(this.cordova.getActivity(), new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE }, MainActivity.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);

						int rp2 = ContextCompat.checkSelfPermission(this.cordova.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
						int wp2 = ContextCompat.checkSelfPermission(this.cordova.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

						AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.cordova.getActivity());
						if (rp2 == PackageManager.PERMISSION_GRANTED && wp2 == PackageManager.PERMISSION_GRANTED) {
							alertDialog.setTitle("Permission allowed");
						} else {
							alertDialog.setTitle("Permission not allowed");
						}

						alertDialog.setMessage("Reclick Restore...");
						alertDialog.setCancelable(false);
						alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});
						AlertDialog dialog = alertDialog.create();
						dialog.show();

					}
					return true;
				} else {
					// Download-sync actions skip this chain. Any name not matched inside it also
					// goes on to the generic sync call, which needs args[1] to args[3] to exist or
					// throws JSONException.
					if (!(args.getString(0).equals("doSyncCompanyDwn") || args.getString(0).equals("doSyncUsersDwn") || args.getString(0).equals("doSyncEmployeeDwn") || args.getString(0).equals("doSyncAttendanceDwn"))) {
						if (args.getString(0).equals("doSyncCompanyUp")) {

							String doData = args.getString(1);
							String spName = args.getString(2);
							String spData = args.getString(3);
							PluginResult result = new PluginResult(PluginResult.Status.NO_RESULT);
							result.setKeepCallback(true);
							callbackContext.sendPluginResult(result);
							// Same request as the generic sync path at the end of execute, but
							// with the action fixed to "doSyncCompanyUp".
							userUpSyncCmpData("doSyncCompanyUp", doData, spName, spData, userEmail, userPassword);
							return true;
						} else if (args.getString(0).equals("saveCSV")) {

							String fileName = args.getString(1);
							String txt = args.getString(2);
							// CSV export works only when the separate unlocker package is
							// installed and enabled, as reported by appInstalledOrNot.
							String modelNo = "com.zenrolio.attendance.register.unlock1809";
							boolean installed = appInstalledOrNot(modelNo);
							if (installed) {
								int rp = ContextCompat.checkSelfPermission(this.cordova.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
								int wp = ContextCompat.checkSelfPermission(this.cordova.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
								if (rp == PackageManager.PERMISSION_GRANTED && wp == PackageManager.PERMISSION_GRANTED) {
									try {
										// The CSV goes to the external storage root under the name
										// in args[1]. createNewFile leaves an existing file in
										// place, and FileOutputStream then truncates it, so an
										// existing file is overwritten.
										final File file = new File(Environment.getExternalStorageDirectory() + "/" + fileName);

										file.createNewFile();
										FileOutputStream outputStream = new FileOutputStream(file);
										OutputStreamWriter writer = new OutputStreamWriter(outputStream);
										writer.append(txt);
										writer.close();
										outputStream.close();
										responseText = "Saved backup file... " + fileName;

										Toast.makeText(this.cordova.getActivity(), "Done backup " + Environment.getExternalStorageDirectory() + "/" + fileName, Toast.LENGTH_SHORT).show();
										String externalStoragePath = String.valueOf(Environment.getExternalStorageDirectory());
										// The authority must match a FileProvider declared in the
										// manifest. A file outside the provider's paths makes
										// getUriForFile throw IllegalArgumentException, which the
										// outer catch turns into a toast and an error text.
										Uri mUri = FileProvider.getUriForFile(cordova.getActivity(), "com.zenrolio.attendance.register.provider", new File(externalStoragePath + "/" + fileName));
										try {
											Intent shareIntent = new Intent();
											shareIntent.setAction(Intent.ACTION_VIEW);
											shareIntent.setDataAndType(mUri, "text/csv");
											// The read grant lets the chosen viewer open the
											// content URI without storage permission of its own.
											shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
											this.cordova.getActivity().startActivity(Intent.createChooser(shareIntent, "Open CSV file"));
											callbackContext.success();
										} catch (Error e) {
											callbackContext.error(e.getMessage());
										}
									} catch (final Exception e) {
										// The failure text is "<path> - <message>", and it is sent
										// by the success call after this block.
										Toast.makeText(this.cordova.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
										responseText = Environment.getExternalStorageDirectory() + "/" + fileName + " - " + e.getMessage();
									}

								} else {
									ActivityCompat.requestPermissions(this.cordova.getActivity(), new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE }, MainActivity.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
									int rp2 = ContextCompat.checkSelfPermission(this.cordova.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
									int wp2 = ContextCompat.checkSelfPermission(this.cordova.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

									AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.cordova.getActivity());
									if (rp2 == PackageManager.PERMISSION_GRANTED && wp2 == PackageManager.PERMISSION_GRANTED) {
										alertDialog.setTitle("Permission allowed");
									} else {
										alertDialog.setTitle("Permission not allowed");
									}

									alertDialog.setMessage("Reclick Backup...");
									alertDialog.setCancelable(false);
									alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
										}
									});
									AlertDialog dialog = alertDialog.create();
									dialog.show();
								}
							} else {
								// Without the unlocker, the user is offered its store page; the
								// reply below still carries the current responseText.
								this.cordova.getActivity().runOnUiThread(new Runnable() {
									public void run() {
										AlertDialog.Builder alertAlert = new AlertDialog.Builder(CustomPlugin.this.cordova.getActivity());
										alertAlert.setTitle("Feature for Paid version only");
										alertAlert.setMessage("do you want to buy unlocker ?");
										alertAlert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {
												loadInstallUnlockerApp();
												dialog.dismiss();
											}
										});

										alertAlert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {
												dialog.dismiss();
											}
										});

										alertAlert.create().show();
									}
								});
							}

							callbackContext.success(responseText);
							return true;
						} else if (args.getString(0).equals("SavePng")) {
							// args[1] is the file name and args[2] the Base64 image data; the file
							// goes under the internal files directory plus dataFolder.
							String fileName = args.getString(1);
							String iUrl = args.getString(2);
							String imagePath = context.getFilesDir().getAbsolutePath() + dataFolder;
							File imageFolder = new File(imagePath);
							if (!imageFolder.exists()) {
								imageFolder.mkdirs();
							}
							File imageFile = new File(imageFolder, fileName);
							try {
								// Rejects names that resolve outside the folder. For example,
								// "../../x.png" resolves two levels above the data folder, so it
								// lacks the folder prefix. The IOException message then becomes
								// the reply text.
								if (!isWithinFolder(imageFolder, imageFile)) {
									throw new IOException("Invalid file name: " + fileName);
								}
								// Malformed Base64 makes Base64.decode throw
								// IllegalArgumentException, which neither catch below handles.
								byte[] data = Base64.decode(iUrl, Base64.DEFAULT);
								imageFile.createNewFile();
								FileOutputStream outputStream = new FileOutputStream(imageFile);
								outputStream.write(data);
								outputStream.close();
								// On success the reply is just the file name that was written.
								responseText = "" + fileName;
							} catch (FileNotFoundException e) {
								responseText = "File not Found!";

							} catch (IOException e) {
								responseText = e.getMessage();
							}
							callbackContext.success(responseText);
							return true;
						} else if (args.getString(0).equals("SavePng9999")) {
							String fileName = args.getString(1);
							String iUrl = args.getString(2);

							try {
								File filesDir = context.getFilesDir();
								// responseText briefly holds the data folder path; it is
								// overwritten before the reply is sent.
								responseText = filesDir.getAbsolutePath() + dataFolder;
								File imageFolder = new File(responseText);
								if (!imageFolder.exists()) {
									imageFolder.mkdirs();
								}
								// The file itself is written directly under the files directory
								File imageFile = new File(filesDir, fileName);
								// The guard here is checked against the files directory itself,
								// matching where this branch writes.
								if (!isWithinFolder(filesDir, imageFile)) {
									throw new IOException("Invalid file name: " + fileName);
								}

								byte[] data = Base64.decode(iUrl, Base64.DEFAULT);
								imageFile.createNewFile();
								FileOutputStream outputStream = new FileOutputStream(imageFile);
								outputStream.write(data);
								outputStream.close();
								responseText = "" + fileName;
							} catch (FileNotFoundException e) {
								responseText = "File not Found!";

							} catch (IOException e) {
								responseText = e.getMessage();
							}
							callbackContext.success(responseText);
							return true;
						} else if (args.getString(0).equals("shareMsg")) {
							String msg = args.getString(1);
							String msgTitle = args.getString(2);
							// share reports success as soon as the chooser starts, not after the
							// user actually sends anything.
							share(msg, msgTitle, "text/plain", callbackContext);
							return true;
						} else if (args.getString(0).equals("googleSocketMsg")) {
							// The value read into ip is written as the message body; sendMessage
							// takes the host from the "PrinterHost" preference.
							String ip = args.getString(1);
							// Any reply comes later from the socket thread, and only if the peer
							// sends back a non-empty line.
							sendMessage(ip);

							return true;
						} else if (args.getString(0).equals("googleSignIn")) {
							PluginResult result = new PluginResult(PluginResult.Status.NO_RESULT);
							result.setKeepCallback(true);
							callbackContext.sendPluginResult(result);

							// Same permission handling as "FireBaseUserLogin2", but the
							// already-granted path answers through sendGoogleAccounts.
							if (ContextCompat.checkSelfPermission(this.cordova.getActivity(), Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
								sendGoogleAccounts();
							} else {
								cordova.requestPermissions(this, 99, new String[] { Manifest.permission.GET_ACCOUNTS });
							}
							return true;
						} else if (args.getString(0).equals("sharePng")) {
							String imagePath = context.getFilesDir().getAbsolutePath() + dataFolder;
							String fileName = args.getString(1);

							try {
								// Reads from the dataFolder location that SavePng writes to,
								// sharing the file as an image stream.
								Uri mUri = FileProvider.getUriForFile(cordova.getActivity(), "com.zenrolio.attendance.register.provider", new File(imagePath + "/" + fileName));
								Intent shareIntent = new Intent();
								shareIntent.setAction(Intent.ACTION_SEND);
								shareIntent.setDataAndType(mUri, "image/*");

								shareIntent.putExtra(Intent.EXTRA_STREAM, mUri);
								this.cordova.getActivity().startActivity(Intent.createChooser(shareIntent, "Share with"));
								callbackContext.success();
							} catch (Error e) {
								callbackContext.error(e.getMessage());
							}
							return true;
						} else if (args.getString(0).equals("sharePng9999")) {
							String fileName = args.getString(1);

							File filesDir = context.getFilesDir();
							// Resolves against the files directory root, where SavePng9999 writes.
							File imageFile = new File(filesDir, fileName);

							try {
								Uri uri = FileProvider.getUriForFile(cordova.getActivity(), "com.zenrolio.attendance.register.provider", imageFile);

								Toast.makeText(this.cordova.getActivity(), imageFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
								Intent shareIntent = new Intent();
								shareIntent.setAction(Intent.ACTION_SEND);
								shareIntent.setDataAndType(uri, "image/*");
								shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
								this.cordova.getActivity().startActivity(Intent.createChooser(shareIntent, "Share with"));
								callbackContext.success();
							} catch (Error e) {
								callbackContext.error(fileName + "->" + e.getMessage());
							}
							return true;
						}
					}

					// Download sync actions, and those falling through above, end in the sync call
					String doAction = args.getString(0);
					// These three arguments must be present, or getString throws and the
					// JSONException handler replies with an error.
					String doData = args.getString(1);
					String spName = args.getString(2);
					String spData = args.getString(3);

					PluginResult result = new PluginResult(PluginResult.Status.NO_RESULT);
					result.setKeepCallback(true);
					callbackContext.sendPluginResult(result);

					// The server's answer is delivered later by onPostExecute through
					// doRetnCallback.
					userUpSyncCmpData(doAction, doData, spName, spData, userEmail, userPassword);
					return true;
				}
			} catch (JSONException e) {
				// The error text is whatever responseText held when the argument lookup failed.
				callbackContext.error(responseText);
			}
		}

		// Cordova treats a false return as an action this plugin does not handle.
		return false;
	}

	/**
	 * Shows the settings layout: a toggle bound to "curNotify", plus buttons that open the rate
	 * page, the about dialog and a problem-report form in a browser.
	 */
	public void doLoadAlertAppSettings() {

		SharedPreferences settings = this.cordova.getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		// Defaults to false when the flag has never been saved.
		Boolean notifiy = settings.getBoolean("curNotify", false);

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.cordova.getActivity());

		LayoutInflater inflater = LayoutInflater.from(this.cordova.getActivity());
		final View dialogView = inflater.inflate(R.layout.alertsettings, null);
		dialogBuilder.setView(dialogView);
		dialogBuilder.setTitle("");
		// The inflated view exists whether or not the dialog is showing, so wiring the listeners
		// after show still works.
		dialogBuilder.show();

		ToggleButton toggle = dialogView.findViewById(R.id.toggleButton);
		toggle.setChecked(notifiy);
		toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Every toggle change is committed straight away, so no separate save step is
				// needed.
				sharedpreferences = CustomPlugin.this.cordova.getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

				SharedPreferences.Editor edit = sharedpreferences.edit();
				edit.putBoolean("curNotify", isChecked);
				edit.commit();

			}
		});

		Button btnRateUs = dialogView.findViewById(R.id.btnRateUs);
		btnRateUs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadRateUsApp();
			}
		});

		Button btnAboutUs = dialogView.findViewById(R.id.btnAboutUs);
		btnAboutUs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadAboutUsApp();
			}
		});

		Button btnProReport = dialogView.findViewById(R.id.btnproblemReport);
		btnProReport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				CustomPlugin.this.cordova.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.google.com/forms/d/e/FORM_ID_PLACEHOLDER/viewform")));
			}
		});
	}

	/**
	 * Opens a second dialog from the about layout, with links to the privacy page and the vendor's
	 * store listing.
	 */
	public void loadAboutUsApp() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.cordova.getActivity());

		LayoutInflater inflater2 = LayoutInflater.from(this.cordova.getActivity());
		final View dialogView2 = inflater2.inflate(R.layout.alertaboutus, null);
		dialogBuilder.setView(dialogView2);
		dialogBuilder.setTitle("");
		dialogBuilder.show();

		Button btnprivacy = dialogView2.findViewById(R.id.btnprivacy);
		// Adding the underline flag with OR keeps any paint flags the button already has.
		btnprivacy.setPaintFlags(btnprivacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		btnprivacy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomPlugin.this.cordova.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.app-vendor.example/privacy2.html")));
			}
		});

		Button btnaapps = dialogView2.findViewById(R.id.btnallapps);
		btnaapps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomPlugin.this.cordova.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=AppVendor&hl=en")));
			}
		});

	}

	/**
	 * Tries the store app's market: scheme first. If no app handles it, ActivityNotFoundException
	 * triggers the https store page instead.
	 */
	private void loadRateUsApp() {
		try {
			this.cordova.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zenrolio.attendance.register")));
		} catch (ActivityNotFoundException anfe) {
			this.cordova.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.zenrolio.attendance.register")));
		}

	}

	public void googleAccountDoGet2() {
		if (ContextCompat.checkSelfPermission(this.cordova.getActivity(), Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {

			String strJSON = "";

			responseText = "";
			AccountManager acctManager = AccountManager.get(this.cordova.getActivity());
			if (acctManager != null) {
				Account[] accounts = acctManager.getAccountsByType("com.google");
				for (int i = 0; i < accounts.length; i++) {
					// Adds a comma only before the second and later names, so there is never a
					// leading or trailing comma.
					if (strJSON.length() > 0) {
						strJSON = strJSON + ",";
					}
					strJSON = strJSON + accounts[i].name;
				}
			}
			responseText = strJSON;

			PluginResult result = new PluginResult(PluginResult.Status.OK, responseText);

			callbackContext.sendPluginResult(result);

		}

	}

	/**
	 * Shows a single-choice list of Google account names with a password field. "Login" calls
	 * signIn and "Sign Up!" calls signUp, using the chosen name and the typed password.
	 */
	public void googleAccountDoGet() {
		List<String> arr = new ArrayList<String>();

		if (ContextCompat.checkSelfPermission(this.cordova.getActivity(), Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {

			String strJSON = "";
			responseText = "";
			AccountManager acctManager = AccountManager.get(this.cordova.getActivity());
			if (acctManager != null) {
				Account[] accounts = acctManager.getAccountsByType("com.google");
				for (int i = 0; i < accounts.length; i++) {
					if (strJSON.length() > 0) {
						strJSON = strJSON + ",";
					}
					arr.add(accounts[i].name);
					strJSON = strJSON + accounts[i].name;
				}
			}
			responseText = strJSON;

		}

		// Cleared so that an email picked earlier cannot satisfy the non-empty check before the
		// user picks one in this dialog.
		userEmail = "";

		CharSequence[] cs = arr.toArray(new CharSequence[arr.size()]);

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.cordova.getActivity());
		dialogBuilder.setTitle("Select Email Id :");
		// -1 means no item starts selected, so userEmail stays empty until the user taps one.
		dialogBuilder.setSingleChoiceItems(cs, -1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The 'which' argument contains the index position of the selected item
				userEmail = (String) cs[which];
			}
		});
		TextView tvPin = new TextView(this.cordova.getActivity());
		tvPin.setText("Password :");
		dialogBuilder.setView(tvPin);
		final EditText valueInput = new EditText(this.cordova.getActivity());
		// Uses a password input type and a masking transformation, so the typed characters are
		// hidden.
		valueInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		valueInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		dialogBuilder.setView(valueInput);

		dialogBuilder.setPositiveButton("Login", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				// With no email chosen, the click sends nothing, and the dialog still closes
				// because AlertDialog buttons dismiss it.
				if (!userEmail.equals("")) {
					Toast.makeText(CustomPlugin.this.cordova.getActivity(), "Email=" + userEmail, Toast.LENGTH_LONG).show();
					signIn(userEmail, valueInput.getText().toString());
					dialog.dismiss();
				}

			}
		});

		dialogBuilder.setNeutralButton("Sign Up!", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				if (!userEmail.equals("")) {
					Toast.makeText(CustomPlugin.this.cordova.getActivity(), "Email=" + userEmail, Toast.LENGTH_LONG).show();
					signUp(userEmail, valueInput.getText().toString());
					dialog.dismiss();
				}

			}
		});

		AlertDialog alertDialog = dialogBuilder.create();
		alertDialog.show();

	}

	/**
	 * Later sync calls take their fifth and sixth parameters from these fields.
	 */
	public void keepLogin(String name, String password) {
		userEmail = name;
		userPassword = password;

	}

	/**
	 * Each call starts a new task. Since API 11, AsyncTask.execute runs tasks one at a time in the
	 * order they were started. The parameters are the action followed by up to seven values.
	 */
	public void userUpSyncCmpData(String... params) {
		new myAsyncTask().execute(params);
	}

	public void userUpSyncCmpData2(String... params) {

	}

	/**
	 * Receives the task result. A null result (an I/O failure) becomes the text "null". Any text,
	 * including "Exception: ...", is sent with OK status.
	 */
	private void doRetnCallback(String msg) {
		responseText = "" + msg;
		// Only the exact reply "Login success..." stores the current credentials under EmailId and
		// EmailPsw, which ReqLogin94 reads back later.
		if ("Login success...".equals(msg)) {
			SharedPreferences pref2 = this.cordova.getActivity().getSharedPreferences("MyFbPref", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor2 = pref2.edit();
			editor2.putString("EmailId", userEmail); // Storing string
			editor2.putString("EmailPsw", userPassword); // Storing string
			editor2.commit();
		}
		PluginResult result = new PluginResult(PluginResult.Status.OK, responseText);
		callbackContext.sendPluginResult(result);
	}

	public void signUp(String name, String password) {
		responseText = "New User signup not allowed...";
		callbackContext.success(responseText);
	}

	/**
	 * The name is sent both as the first data value and as the stored-user value; the password is
	 * sent as the last value.
	 */
	public void signIn(String name, String password) {
		keepLogin(name, password);
		userUpSyncCmpData("doLoginPage2", name, "", "", name, password);
	}

	public void requestUserIdPassword(String name, String password) {
		userUpSyncCmpData("doRequestUserIdPassword", name, "", "", name, password);
	}

	public void doLoadGoogleSignIn() {
		if (ContextCompat.checkSelfPermission(this.cordova.getActivity(), Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
			googleAccountDoGet();
		} else {
			cordova.requestPermissions(this, 98, new String[] { Manifest.permission.GET_ACCOUNTS });
		}
	}

	/**
	 * A non-static inner class, so it can read the plugin's preferences and call doRetnCallback.
	 * The outer class can still call the private constructor.
	 */
	public class myAsyncTask extends AsyncTask<String, Void, String>
	{
		public static final String REQUEST_METHOD = "GET";
		/**
		 * Both timeouts are in milliseconds, so each limit is 15 seconds.
		 */
		public static final int READ_TIMEOUT = 15000;
		public static final int CONNECTION_TIMEOUT = 15000;

		private myAsyncTask() {
		}

		@Override
		public void onPreExecute() {
		}

		@Override
		public String doInBackground(String... params) {
			String action = params[0];
			String p1 = params[1];
			String p2 = "";
			if (params.length > 2) {
				p2 = params[2];
			}

			String p3 = "";
			if (params.length > 3) {
				p3 = params[3];
			}

			String p4 = "";
			if (params.length > 4) {
				p4 = params[4];
			}

			String p5 = "";
			if (params.length > 5) {
				p5 = params[5];
			}

			String p6 = "";
			if (params.length > 6) {
				p6 = params[6];
			}

			String p7 = "";
			if (params.length > 7) {
				p7 = params[7];
			}

			try {
				JSONObject postDataParams = new JSONObject();

				postDataParams.put("Action", "Attendance");
				postDataParams.put("param1", action);
				postDataParams.put("param2", p1);
				postDataParams.put("param3", p2);
				postDataParams.put("param4", p3);
				postDataParams.put("param5", p4);

				postDataParams.put("param6", p5);
				postDataParams.put("param7", p6);
				postDataParams.put("param8", p7);

				// Every field is carried in the URL query string; no request body is written.
				String postData = getPostDataString(postDataParams);
				try {
					// The endpoint comes from the "SyncUrl" config preference, with a script
					// deployment URL as the default when it is unset.
					URL url = new URL(preferences.getString("SyncUrl", "https://script.google.com/macros/s/SCRIPT_DEPLOYMENT_ID/exec") + "?" + postData);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setRequestMethod("POST");
					conn.setReadTimeout(READ_TIMEOUT);
					conn.setConnectTimeout(CONNECTION_TIMEOUT);
					conn.connect();

					InputStreamReader in = new InputStreamReader(conn.getInputStream());
					BufferedReader reader = new BufferedReader(in);
					StringBuilder sb = new StringBuilder();
					String line = null;
					// readLine drops line breaks and the lines are appended with no separator, so
					// a body of "a", newline, "b" comes back as "ab".
					while ((line = reader.readLine()) != null) {
						sb.append(line);
					}

					reader.close();
					in.close();
					return sb.toString();
				} catch (IOException e) {
					// HttpURLConnection throws IOException on timeouts and on error status codes
					// when the response is read; this path returns null, which doRetnCallback
					// turns into "null".
					e.printStackTrace();
				}
				return null;

			} catch (Exception e) {
				// Any other failure, such as a malformed URL or a JSON error, is returned as text
				// rather than as an error status.
				return "Exception: " + e.getMessage();
			}
		}

		@Override
		public void onPostExecute(String result) {
			Toast.makeText(CustomPlugin.this.cordova.getActivity(), result, Toast.LENGTH_LONG).show();
			doRetnCallback(result);
		}

	}

	/**
	 * Builds key=value pairs joined by "&", with keys and values URL-encoded as UTF-8. For
	 * example, Action "Attendance" and param1 "a b" give "Action=Attendance&param1=a+b". The keys
	 * come in the order the JSONObject iterator returns them.
	 */
	public String getPostDataString(JSONObject postDataParams) throws Exception {

		StringBuilder result = new StringBuilder();
		boolean first = true;

		Iterator<String> itr = postDataParams.keys();

		while (itr.hasNext()) {

			String key = itr.next();
			Object value = postDataParams.get(key);

			// The first pair gets no separator, so the string never starts with "&".
			if (first)
				first = false;
			else
				result.append("&");

			result.append(URLEncoder.encode(key, "UTF-8")).append("=").append(URLEncoder.encode(value.toString(), "UTF-8"));
		}
		return result.toString();
	}

	/**
	 * Reads the file line by line and adds a newline after every line, so "x", newline, "y" with
	 * no final newline comes back as "x\ny\n". Any IOException, including a missing file, sends
	 * ERROR with "Error..".
	 */
	public void doLoadProjectText(String dir, String msg) {
		File file = new File(dir, msg);
		StringBuilder builder = new StringBuilder();
		String line;

		try {
			BufferedReader br = new BufferedReader(new FileReader(file));
			while ((line = br.readLine()) != null) {
				builder.append(line).append('\n');
			}

			responseText = builder.toString();

			PluginResult result = new PluginResult(PluginResult.Status.OK, responseText);
			callbackContext.sendPluginResult(result);
			br.close();

		} catch (IOException e) {
			responseText = "Error..";
			PluginResult result = new PluginResult(PluginResult.Status.ERROR, responseText);
			callbackContext.sendPluginResult(result);
		}
	}

	/**
	 * Compares canonical paths, which resolve "." and ".." and symbolic links. The added separator
	 * matters: with base "/f/data", the path "/f/data2/x" would match a bare prefix test but fails
	 * against "/f/data/". The base folder itself also counts as outside.
	 */
	private static boolean isWithinFolder(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}

	/**
	 * Same store-app-first, web-page-fallback order as loadRateUsApp, aimed at the unlocker
	 * package.
	 */
	private void loadInstallUnlockerApp() {
		final String appPackageName = "com.zenrolio.attendance.register.unlock1809";
		PackageManager pm = this.cordova.getActivity().getPackageManager();
		try {
			this.cordova.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
		} catch (ActivityNotFoundException anfe) {
			this.cordova.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
		}

	}

	/**
	 * Returns true only when the package exists and its application is enabled. A missing package
	 * throws NameNotFoundException, which gives false.
	 */
	private boolean appInstalledOrNot(String uri) {
		PackageManager pm = this.cordova.getActivity().getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = pm.getApplicationInfo(uri, 0).enabled;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
			e.printStackTrace();
		}
		return app_installed;
	}

	/**
	 * The raw text is sent first, so a JSON parse failure afterwards changes nothing for the
	 * caller; it is only printed.
	 */
	private void parseItems(String responseText) {
		this.responseText = responseText;
		PluginResult result = new PluginResult(PluginResult.Status.OK, this.responseText);
		callbackContext.sendPluginResult(result);
		try {
			JSONObject jsonObj = new JSONObject(responseText);

			// Getting JSON Array node
			JSONArray items = jsonObj.getJSONArray("items");
			for (int i = 0; i < items.length(); i++) {
				JSONObject c = items.getJSONObject(i);
				String itemName = c.getString("itemName");
				String brand = c.getString("brand");
				String price = c.getString("Price");

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void addItems() {
	}

	private void getItems() {
	}

	/**
	 * Delivered only if the current callback is still open, for example after an earlier NO_RESULT
	 * with keepCallback.
	 */
	private void sendReply(String msg) {
		PluginResult result = new PluginResult(PluginResult.Status.OK, msg);
		callbackContext.sendPluginResult(result);
	}

	/**
	 * Opens a TCP connection on port 9100 to the host in the "PrinterHost" preference, writes the
	 * message with a line ending, and reads one reply line. The Handler is bound to the thread
	 * that called this method, so the reply is sent from that thread.
	 */
	private void sendMessage(String msg) {
		final Handler handler = new Handler();

		new Thread(new Runnable() {
			public void run() {
				// try-with-resources closes the socket on success or failure. Connection and I/O
				// errors are only printed, and no reply is sent.
				try (Socket s = new Socket(preferences.getString("PrinterHost", "192.168.43.93"), 9100)) {

					// output
					OutputStream output = s.getOutputStream();
					PrintWriter out = new PrintWriter(output);

					out.println(msg);
					out.flush();
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
					// Blocks until the peer sends a line or closes the connection; a close gives
					// null.
					String reply = in.readLine();
					handler.post(new Runnable() {
						public void run() {
							// pass a non-empty reply back to the callback
							if (reply != null && reply.trim().length() != 0) {
								sendReply(reply);
							}
						}
					});

					out.close();

					output.close();

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Builds the same comma-joined list as googleAccountDoGet2 but always sends a result. Without
	 * the permission, it sends whatever responseText already holds.
	 */
	private void sendGoogleAccounts() {

		if (ContextCompat.checkSelfPermission(this.cordova.getActivity(), Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {

			String strJSON = "";
			responseText = "";
			AccountManager acctManager = AccountManager.get(this.cordova.getActivity());
			if (acctManager != null) {
				Account[] accounts = acctManager.getAccountsByType("com.google");
				for (int i = 0; i < accounts.length; i++) {
					if (strJSON.length() > 0) {
						strJSON = strJSON + ",";
					}
					strJSON = strJSON + accounts[i].name;
				}
			}
			responseText = strJSON;

		}
		PluginResult result = new PluginResult(PluginResult.Status.OK, responseText);
		callbackContext.sendPluginResult(result);

	}

	/**
	 * Request code 1 sends the user's answer to onRequestPermissionResult, which calls openCamera2
	 * once the permission is granted.
	 */
	private void openCamera() {

		if (ContextCompat.checkSelfPermission(this.cordova.getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			cordova.requestPermissions(this, 1, new String[] { Manifest.permission.CAMERA });
		} else {
			openCamera2();
		}

	}

	/**
	 * Creates the output file, passes its content URI to the camera app and starts it with request
	 * code 100. If no camera app resolves or the file cannot be made, nothing is started and no
	 * reply is sent.
	 */
	private void openCamera2() {

		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // Camera
		if (takePictureIntent.resolveActivity(this.cordova.getActivity().getPackageManager()) != null) {

			File photoFile = null;
			try {
				// A failure leaves photoFile null, so the intent is never started.
				photoFile = createImageFile();
			} catch (IOException ex) {
				// Error occurred while creating the File
				Log.i("TraceDrawBook", "IOException");
			}

			// Continue only if the File was successfully created
			if (photoFile != null) {

				imageUri = FileProvider.getUriForFile(cordova.getActivity(), "com.zenrolio.attendance.register.provider", photoFile);
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

				try {

					if (cordova == null) {
						return;
					}

					// Check for a camera application to handle the intent
					if (takePictureIntent.resolveActivity(cordova.getActivity().getPackageManager()) != null) {
						// Routing through cordova sends the result to this plugin's
						// onActivityResult.
						cordova.startActivityForResult(CustomPlugin.this, takePictureIntent, 100);
					} else {
						LOG.d("Log_Tag_CmrInt", "Error: You don't have a default camera.  Your device may not be CTS complaint.");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

	}

	public void openFolder() {
	}

	/**
	 * The prefix is "JPEG_" plus a yyyyMMdd_HHmmss stamp and an underscore. createTempFile adds
	 * random characters before ".jpg" and creates the file in the public Pictures folder.
	 */
	private File createImageFile() throws IOException {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";
		File image = File.createTempFile(imageFileName, /* prefix */
				".jpg", /* suffix */
				Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
		/* directory */
		);

		selectedImagePath = "" + image.getAbsolutePath();
		// Drops the random part, so onActivityResult can rename the photo to a name made only from
		// the timestamp.
		selectedImageName = imageFileName + ".jpg";
		return image;
	}

	private void openGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// Request code 200 makes onActivityResult answer with the path returned by
		// FileHelper.getRealPath.
		cordova.startActivityForResult(this, intent, 200);
	}

	private void share(String msg, String title, String type, CallbackContext callbackContext) {

		try {
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
			shareIntent.setType(type);
			this.cordova.getActivity().startActivity(Intent.createChooser(shareIntent, title));
			callbackContext.success();
		} catch (Error e) {
			callbackContext.error(e.getMessage());
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		if (resultCode == Activity.RESULT_OK && requestCode == 100) {

			// The target folder is created first because renameTo does not create missing parent
			// folders.
			File direct = new File(Environment.getExternalStorageDirectory() + "/_Attendance");

			if (!direct.exists()) {
				direct.mkdirs();
			}

			File from = new File(selectedImagePath);
			File to = new File(Environment.getExternalStorageDirectory() + "/_Attendance/" + selectedImageName);
			from.renameTo(to);
			// The reply is the photo's path inside the "_Attendance" folder, under the timestamp
			// name.
			selectedImagePath = Environment.getExternalStorageDirectory() + "/_Attendance/" + selectedImageName;
			PluginResult result = new PluginResult(PluginResult.Status.OK, selectedImagePath);
			callbackContext.sendPluginResult(result);
		} else if (resultCode == Activity.RESULT_OK && requestCode == 300) {
			// The "result", "result2" and "fbaUserId" extras fill the credentials, which are saved
			// in "MyFbPref" only when the email is not empty.
			userEmail = intent.getStringExtra("result");
			userPassword = intent.getStringExtra("result2");
			fbaUserId = intent.getStringExtra("fbaUserId");
			Toast.makeText(this.cordova.getActivity(), "success sign in " + userEmail, Toast.LENGTH_LONG).show();

			if (!userEmail.equals("")) {
				SharedPreferences pref = this.cordova.getActivity().getSharedPreferences("MyFbPref", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();

				editor.putString("key_name", userEmail); // Storing string
				editor.putString("key_psw", userPassword); // Storing string

				editor.putString("fbaUserId", fbaUserId); // Storing string
				editor.commit(); // commit changes
			}

			PluginResult result = new PluginResult(PluginResult.Status.OK, userEmail);
			callbackContext.sendPluginResult(result);
		} else if (resultCode == Activity.RESULT_OK && requestCode == 300) {
			selectedImageName = intent.getStringExtra("result");
			selectedImagePath = Environment.getExternalStorageDirectory() + "/_Attendance/" + selectedImageName;
			PluginResult result = new PluginResult(PluginResult.Status.OK, selectedImagePath);
			callbackContext.sendPluginResult(result);
		} else if (resultCode == Activity.RESULT_OK && requestCode == 400) {
			// The reply is the path carried in the "result" extra, unchanged.
			selectedImagePath = intent.getStringExtra("result");
			PluginResult result = new PluginResult(PluginResult.Status.OK, selectedImagePath);
			callbackContext.sendPluginResult(result);

		} else if (resultCode == Activity.RESULT_OK && requestCode == 200) {

			selectedImagePath = FileHelper.getRealPath(intent.getData(), cordova);

			PluginResult result = new PluginResult(PluginResult.Status.OK, selectedImagePath);
			callbackContext.sendPluginResult(result);

		}

	}

	@Override
	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {

			case 98:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					googleAccountDoGet();
				}

				break;

			case 99:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					sendGoogleAccounts();
				} else {
					Toast.makeText(this.cordova.getActivity(), "Permission denied to get camera image...", Toast.LENGTH_SHORT).show();
				}

				break;

			case 1:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					openCamera2();
				} else {
					Toast.makeText(this.cordova.getActivity(), "Permission denied to get camera image...", Toast.LENGTH_SHORT).show();
				}

				break;

		}

	}

	/**
	 * Returns the DATA column of the first row for the URI, or null when the query finds no rows.
	 */
	public String getPathFromURI(Uri contentUri) {

		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = cordova.getActivity().getContentResolver().query(contentUri, proj, null, null, null);
		String result = null;
		if (cursor.moveToFirst()) {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			result = cursor.getString(column_index);
		}
		cursor.close();
		return result;
	}

	/**
	 * Same steps as the request code 200 branch of onActivityResult, with a log line added.
	 */
	private void processResultFromGallery(Intent data) {
		selectedImagePath = FileHelper.getRealPath(data.getData(), cordova);

		Log.d("File", "File locaton is: " + selectedImagePath);

		PluginResult result = new PluginResult(PluginResult.Status.OK, selectedImagePath);
		callbackContext.sendPluginResult(result);
	}

}
