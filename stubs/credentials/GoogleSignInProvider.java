// Stand-in for Google sign-in's credential provider (Play services' "Sign in with Google", which this host lacks):
// the app's manifest names it for androidx.credentials' CredentialManager. It refuses (no credential) unless a
// test's own call gives an account (localapi.LocalApiServer.setGoogleSignInEmail); then it hands back a Google ID
// token credential for that account whose token the local API's auth/google accepts.
package credentials;

import android.content.Context;
import android.os.CancellationSignal;
import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.CreateCredentialRequest;
import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CredentialProvider;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.CreateCredentialNoCreateOptionException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.NoCredentialException;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import java.util.concurrent.Executor;
import localapi.LocalApiServer;

public final class GoogleSignInProvider implements CredentialProvider {
  public GoogleSignInProvider(Context context) {}

  /**
   * Always true; Play services' provider needs usable Play services.
   */
  @Override public boolean isAvailableOnDevice() { return true; }

  @Override
  public void onGetCredential(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal,
                              Executor executor, CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
    String email = LocalApiServer.googleSignInEmail();
    // Cancellation is ignored; Play services' provider drops already cancelled requests.
    executor.execute(() -> {
      if (email == null) callback.onError(new NoCredentialException("No Google account on this device"));
      else callback.onResult(new GetCredentialResponse(new GoogleIdTokenCredential.Builder()
          .setId(email).setIdToken(LocalApiServer.googleIdToken(email)).build()));
    });
  }

  @Override
  public void onCreateCredential(Context context, CreateCredentialRequest request, CancellationSignal cancellationSignal,
                                 Executor executor, CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> callback) {
    // Always fails; Play services' provider can save passwords and passkeys.
    executor.execute(() -> callback.onError(new CreateCredentialNoCreateOptionException()));
  }

  @Override
  public void onClearCredential(ClearCredentialStateRequest request, CancellationSignal cancellationSignal, Executor executor,
                                CredentialManagerCallback<Void, ClearCredentialException> callback) {
    // Clears nothing; Play services' provider signs out its sign-in state.
    executor.execute(() -> callback.onResult(null));
  }
}
