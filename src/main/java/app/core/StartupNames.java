package app.core;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.InstanceRegistry;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.scope.Scope;

// The start-up code's names for Koin, Kotlin and kotlinx.coroutines members: each hands its work to the library.

/** Koin's KoinComponent: getKoin gives the started Koin. */
interface vzQGzyyH6w6H {
    FQ78lNZ9xrEX443pQ19e4wlfz6S getKoin();
}

/** Koin's GlobalContext.get(). */
final class vpSzExYXoWUkb {
    static FQ78lNZ9xrEX443pQ19e4wlfz6S Fvz6Ckho8IXzC9QNLyY4Ie53rOV() {
        return new FQ78lNZ9xrEX443pQ19e4wlfz6S(GlobalContext.INSTANCE.get());
    }
}

/** A started Koin: ID9NC its scope registry, GfTX its instance registry. */
final class FQ78lNZ9xrEX443pQ19e4wlfz6S {
    final Koin koin;
    final KoinScopes ID9NCpswau5TvCG6JNKRZBNmL;
    final WZUZKN0nJAGK442 GfTXuoPw63IiWCpP1WCVTHG26bBZ6;

    FQ78lNZ9xrEX443pQ19e4wlfz6S(Koin koin) {
        this.koin = koin;
        this.ID9NCpswau5TvCG6JNKRZBNmL = new KoinScopes(koin.getScopeRegistry());
        this.GfTXuoPw63IiWCpP1WCVTHG26bBZ6 = new WZUZKN0nJAGK442(koin.getInstanceRegistry(), this);
    }
}

/** Koin's ScopeRegistry: ikZih9Ljan1E is its root scope. */
final class KoinScopes {
    final Object ikZih9Ljan1E;

    KoinScopes(ScopeRegistry registry) {
        this.ikZih9Ljan1E = new pfYLgUgwd3oA81q(registry.getRootScope());
    }
}

/** Koin's Scope: ID9NC is get(class, qualifier, parameters). */
final class pfYLgUgwd3oA81q {
    final Scope scope;

    pfYLgUgwd3oA81q(Scope scope) {
        this.scope = scope;
    }

    Object ID9NCpswau5TvCG6JNKRZBNmL(KClass<?> type, Qualifier qualifier, Function0 parameters) {
        return scope.get(type, qualifier, parameters);
    }
}

/** Koin's InstanceRegistry: fYHF is its Koin, ACwhl is saveMapping. */
final class WZUZKN0nJAGK442 {
    final InstanceRegistry registry;
    final Object fYHFYkKGFPYTlyyZQ1x;

    WZUZKN0nJAGK442(InstanceRegistry registry, FQ78lNZ9xrEX443pQ19e4wlfz6S koin) {
        this.registry = registry;
        this.fYHFYkKGFPYTlyyZQ1x = koin;
    }

    static void ACwhl5KqgdjGOW1R(WZUZKN0nJAGK442 registry, boolean allowOverride, String key, f2IS0wiECR82V8rTXqC factory) {
        registry.registry.saveMapping(allowOverride, key, factory.factory, true);
    }
}

/** A root-scope singleton's definition for declare(); Zkf8 is its secondary types. */
final class fsdSdyyDJR4MC extends BindingKey {
    final List Zkf8yDYInGKyN8;

    fsdSdyyDJR4MC(KClass<?> type, Function2 instance, int mask) {
        super(type, instance, 1);
        this.Zkf8yDYInGKyN8 = definition.getSecondaryTypes();
    }
}

/** Koin's SingleInstanceFactory of a definition. */
final class f2IS0wiECR82V8rTXqC extends Binding {
    f2IS0wiECR82V8rTXqC(fsdSdyyDJR4MC definition) {
        super(definition, new SingleInstanceFactory(definition.definition));
    }
}

/** Kotlin's lazy and Koin's indexKey. */
final class ZHhEXoCoz8 {
    /** lazy(mode, initializer); mode is the 1-based when-mapping index of LazyThreadSafetyMode. */
    static Lazy t3b8fIm8OV(int mode, Function0 initializer) {
        return LazyKt.lazy(LazyThreadSafetyMode.values()[mode - 1], initializer);
    }

    /** The root-scope index key of a type and qualifier. */
    static String Ur6EGrrqtr(KClass<?> type, Qualifier qualifier) {
        return MappingKeys.indexKey(type, qualifier);
    }
}

/** Kotlin's Reflection.getOrCreateKotlinClass. */
final class A6GrvoJ5w3TTGbWQJQJ8JmGt5XNe {
    static KClass ID9NCpswau5TvCG6JNKRZBNmL(Class type) {
        return TypeKeys.of(type);
    }
}

/** kotlinx.coroutines' MainScope(). */
final class DUB6MAVJmnw {
    static CoroutineScope ChksJwIA95m1sdIKpi05R5TXt7BV() {
        return CoroutineScopeKt.MainScope();
    }
}

/** Kotlin's EmptyCoroutineContext. */
final class yjIVSjYSieDb4FoCRJCj3B1RTy {
    static final CoroutineContext m4z3vI8HKGSVPpRw7rkSbJWNijs = EmptyCoroutineContext.INSTANCE;
}

/** Kotlin's Unit. */
final class NN6Qy9yneeLP9vCzcRlX {
    static final Unit ID9NCpswau5TvCG6JNKRZBNmL = Unit.INSTANCE;
}

/** async, runBlocking, launch (with their default-argument masks) and throwOnFailure. */
final class aj8mOQZTbrb82YAD61aQ {
    static Deferred ID9NCpswau5TvCG6JNKRZBNmL(CoroutineScope scope, CoroutineContext context, int start, Object block, int mask) {
        CoroutineContext c = (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context;
        return BuildersKt.async(scope, c, CoroutineStart.DEFAULT, (Function2) block);
    }

    static Object ikZih9Ljan1E(CoroutineContext context, Object block) {
        try {
            return BuildersKt.runBlocking(context, (Function2) block);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object t3b8fIm8OV(CoroutineScope scope, CoroutineContext context, Object block, int mask) {
        return JobHelper.launch(scope, context, block, mask);
    }

    static void tPywGmFaRFJL(Object result) {
        ResultKt.throwOnFailure(result);
    }
}

/** Kotlin's Continuation. */
interface vGoUH9WGF7CfTJ0c extends Continuation<Object> {
}

/** Function1, whose invoke is GfTX. */
interface tXSsPO3x1h4cB extends Function1<Object, Object> {
    Object GfTXuoPw63IiWCpP1WCVTHG26bBZ6(Object completion);
}

/** Kotlin's SuspendLambda: UmFV is invokeSuspend, GfTX (invoke) builds a fresh lambda around the completion and runs it. */
abstract class b0oMTVt9xyUI2AnERsms0vDJ extends SuspendLambda implements tXSsPO3x1h4cB {
    b0oMTVt9xyUI2AnERsms0vDJ(int arity, Continuation completion) {
        super(arity, completion);
    }

    public abstract Object UmFVXnlUHCScp2knOEjqtQdjg(Object result);

    @Override
    protected final Object invokeSuspend(Object result) {
        return UmFVXnlUHCScp2knOEjqtQdjg(result);
    }

    @Override
    public final Object invoke(Object completion) {
        Continuation c = (Continuation) completion;
        return GfTXuoPw63IiWCpP1WCVTHG26bBZ6(c instanceof vGoUH9WGF7CfTJ0c ? c : new vGoUH9WGF7CfTJ0c() {
            @Override
            public CoroutineContext getContext() {
                return c.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                c.resumeWith(result);
            }
        });
    }
}
