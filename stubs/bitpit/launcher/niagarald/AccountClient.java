package bitpit.launcher.niagarald;

import app.core.ContinuationState2;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Stand-in for the account and e-mail verification client: it refuses an empty or malformed e-mail
 * and signs in any other locally, with a session made from the address on the IO dispatcher.
 * request is written in the compiled shape whose state ContinuationState2 holds. Nothing reaches a
 * server.
 */
public class AccountClient {
    public static final class Session {
        public final String email;
        public final String id;

        public Session(String email, String id) {
            this.email = email;
            this.id = id;
        }
    }

    public Object request(String email, String code, Continuation<? super Session> completion) {
        ContinuationState2 state;
        if (completion instanceof ContinuationState2 && (((ContinuationState2) completion).label & Integer.MIN_VALUE) != 0) {
            state = (ContinuationState2) completion;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new ContinuationState2(this, completion);
        }
        Object result;
        switch (state.label) {
            case 0:
                if (email == null || email.trim().isEmpty() || !email.contains("@")) {
                    throw new EmailVerificationException("an e-mail address is needed");
                }
                state.L$1 = email;
                state.label = 1;
                result = BuildersKt.withContext(Dispatchers.getIO(),
                        (scope, c) -> Integer.toHexString(state.L$1.toLowerCase().hashCode()), state);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                break;
            case 1:
                result = state.L$7;
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return new Session(state.L$1, (String) result);
    }
}
