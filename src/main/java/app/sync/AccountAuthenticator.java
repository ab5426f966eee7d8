/*
 * Account authenticator for the system AccountManager in which only addAccount does any work: it
 * answers with a bundle holding an intent for the login screen, which the framework then starts.
 * The credential and token methods return null or throw UnsupportedOperationException, so no other
 * request gets a result from it.
 */
package app.sync;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quadevan.dev.user.LoginActivity;

import network.ApiClient;

public class AccountAuthenticator extends AbstractAccountAuthenticator {
  public Context context;

  public AccountAuthenticator(Context context) {
    super(context);

    this.context = context;
    // Builds an ApiClient without keeping a reference to it, so any effect comes from its
    // constructor.
    new ApiClient();
  }

  /** Returns an intent that opens the login screen to add an account. */
  @Override
  public Bundle addAccount(
      AccountAuthenticatorResponse response,
      String accountType,
      String authTokenType,
      String[] requiredFeatures,
      Bundle options) {
    Bundle reply = new Bundle();
    Intent i = new Intent(context, LoginActivity.class);
    i.setAction("com.quadevan.login");
    // Handing the response to the login screen lets it report the result back to the
    // AccountManager caller.
    i.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
    // A KEY_INTENT reply tells AccountManager that user interaction is needed before an account
    // exists.
    reply.putParcelable(AccountManager.KEY_INTENT, i);
    return reply;
  }

  /** Not implemented; returns null. */
  @Override
  public Bundle confirmCredentials(
      AccountAuthenticatorResponse response, Account account, Bundle options) {
    return null;
  }

  /** Not implemented; returns null. */
  @Override
  public Bundle getAuthToken(
      AccountAuthenticatorResponse response,
      Account account,
      String authTokenType,
      Bundle options) {
    return null;
  }

  /** Not supported. */
  @Override
  public String getAuthTokenLabel(String s) {
    throw new UnsupportedOperationException();
  }

  /** Editing properties is not supported. */
  @Override
  public Bundle editProperties(AccountAuthenticatorResponse r, String s) {
    throw new UnsupportedOperationException();
  }

  /** Updating user credentials is not supported. */
  @Override
  public Bundle updateCredentials(
      AccountAuthenticatorResponse r, Account account, String s, Bundle bundle) {
    throw new UnsupportedOperationException();
  }

  /** Not supported. */
  @Override
  public Bundle hasFeatures(AccountAuthenticatorResponse r, Account account, String[] strings) {
    throw new UnsupportedOperationException();
  }
}
