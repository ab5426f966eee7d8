/*
 * Exercises small pieces of code one test at a time: JWT claims written as JSON, JVM type
 * descriptors, how RPC stubs mark their kind on call options, a media source over a byte buffer,
 * an RxJava Maybe flat-mapped into an Observable, a ResultReceiver passed through a Parcel, and a
 * map helper. Each test builds its own inputs and checks only return values and recorded events,
 * so no state is shared between tests.
 */
package pieces;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import androidx.compose.ui.graphics.e_2;

import app.jwt.JwtClaims;
import app.jwt.Options;
import app.media.BufferMediaDataSource;
import app.util.MapPutter;

import b4.MaybeFlatMapObservable;

import c.ResultReceiver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import descriptor.TypeDescriptor;

import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import rpc.CallOptions;
import rpc.Channel;
import rpc.stub.AsyncStub;
import rpc.stub.BlockingStub;
import rpc.stub.ClientCalls;
import rpc.stub.FutureStub;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    /**
     * Builds claims with a fixed subject, an expiry, a null not-before and the given audience,
     * writes them with JwtClaims.toString and parses that text back, so the checks see the JSON
     * exactly as written.
     */
    private static JsonObject claimsJson(Object audience) {
        Map<String, Object> claims = new LinkedHashMap<>();
        claims.put("sub", "user-7");
        claims.put("exp", new Date(1_700_000_001_999L));
        claims.put("nbf", null);
        claims.put("aud", audience);
        return JsonParser.parseString(new JwtClaims(claims, new Options()).toString()).getAsJsonObject();
    }

    @Test
    public void jwtClaimsWriteDatesInSecondsAndTheAudienceBySize() throws Exception {
        JsonObject one = claimsJson("app");
        // The expiry is written in whole seconds with the milliseconds dropped: 1_700_000_001_999
        // ms gives 1_700_000_001, not a rounded 1_700_000_002.
        assertEquals(1_700_000_001L, one.get("exp").getAsLong());
        assertEquals("user-7", one.get("sub").getAsString());
        // A claim whose value is null is left out of the JSON rather than written as null.
        assertTrue(!one.has("nbf"));
        assertEquals("app", one.get("aud").getAsString());
        // The audience is written by its size: a string, or a list of one string, becomes a plain
        // string; a list of two becomes an array; a list holding a non-string, or a number, leaves
        // the claim out.
        assertEquals("app", claimsJson(Arrays.asList("app")).get("aud").getAsString());
        assertEquals(2, claimsJson(Arrays.asList("app", "api")).getAsJsonArray("aud").size());
        assertTrue(!claimsJson(Arrays.asList("app", 7)).has("aud"));
        assertTrue(!claimsJson(42).has("aud"));

        Map<String, Object> claims = new HashMap<>();
        claims.put("roles", "admin");
        claims.put("groups", new ArrayList<>(Arrays.asList("a", "b")));
        JwtClaims jwt = new JwtClaims(claims, new Options());
        // getStringListClaim accepts only a list: a plain string value throws ParseException
        // instead of being wrapped in a list, and a claim that is absent gives null.
        assertThrows(ParseException.class, () -> jwt.getStringListClaim("roles"));
        assertEquals(Arrays.asList("a", "b"), jwt.getStringListClaim("groups"));
        assertNull(jwt.getStringListClaim("missing"));
    }

    @Test
    public void typeDescriptors() throws Exception {
        // Primitive types come back as shared constants, so the very same instance is returned for
        // int.
        assertSame(TypeDescriptor.INT, TypeDescriptor.getType(int.class));
        assertEquals("I", TypeDescriptor.getType(int.class).getDescriptor());
        TypeDescriptor array = TypeDescriptor.getType(String[][].class);
        // The sort values 9 and 10 are the ones this class gives an array type and an object type;
        // their descriptors keep the JVM form, with one leading bracket per dimension and
        // slash-separated class names.
        assertEquals(9, array.sort);
        assertEquals("[[Ljava/lang/String;", array.getDescriptor());
        TypeDescriptor string = TypeDescriptor.getType(String.class);
        assertEquals(10, string.sort);
        assertEquals("Ljava/lang/String;", string.getDescriptor());
        // An internal name given to getMethodType yields a type equal to the one made from the
        // Class, with the same hash, so equals and hashCode agree across both ways in.
        assertEquals(string, TypeDescriptor.getMethodType("java/lang/String"));
        assertEquals(string.hashCode(), TypeDescriptor.getMethodType("java/lang/String").hashCode());

        String method = TypeDescriptor.getMethodDescriptor(String.class.getMethod("regionMatches", boolean.class, int.class, String.class, int.class, int.class));
        assertEquals("(ZILjava/lang/String;II)Z", method);
        // getArgumentTypes splits a descriptor back into one type per parameter, keeping array and
        // object descriptors whole and leaving out the return type.
        TypeDescriptor[] arguments = TypeDescriptor.getArgumentTypes("(I[JLjava/util/List;D)V");
        assertArrayEquals(new String[]{"I", "[J", "Ljava/util/List;", "D"},
                Arrays.stream(arguments).map(TypeDescriptor::getDescriptor).toArray());
        // The result packs the argument size shifted left by two with the return size in the low
        // bits; counting one slot for the receiver, one per int or reference and two per long or
        // double, (IJ)D gives 1+1+2 = 4 and a return of 2, and ([JLjava/lang/Object;)V gives 1+1+1
        // = 3 with 0 for void.
        assertEquals(4 << 2 | 2, TypeDescriptor.getArgumentsAndReturnSizes("(IJ)D"));
        assertEquals(3 << 2, TypeDescriptor.getArgumentsAndReturnSizes("([JLjava/lang/Object;)V"));
        // Q is not a descriptor character, so reading it as a type fails.
        assertThrows(IllegalArgumentException.class, () -> TypeDescriptor.getTypeFromDescriptor("Q", 0, 1));
    }

    /**
     * Each stub kind needs a concrete subclass whose constructor the newStub factories take as a
     * method reference.
     */
    static final class Async extends AsyncStub<Async> {
        Async(Channel channel, CallOptions options) {
            super(channel, options);
        }
    }

    static final class Blocking extends BlockingStub<Blocking> {
        Blocking(Channel channel, CallOptions options) {
            super(channel, options);
        }
    }

    static final class Future extends FutureStub<Future> {
        Future(Channel channel, CallOptions options) {
            super(channel, options);
        }
    }

    @Test
    public void stubsMarkTheirTypeOnTheCallOptions() {
        // An empty Channel is enough because no call is made; the test checks only that the stub
        // keeps this exact instance.
        Channel channel = new Channel() {
        };
        CallOptions.Key<String> deadline = new CallOptions.Key<>("deadline", null);
        // withOption returns new options carrying the deadline and leaves DEFAULT without a stub
        // type, as the last assertion checks.
        CallOptions options = CallOptions.DEFAULT.withOption(deadline, "5s");

        // The stub's options hold both the deadline passed in and the ASYNC type that newStub
        // adds.
        Async async = AsyncStub.newStub(Async::new, channel, options);
        assertSame(channel, async.channel);
        assertEquals(ClientCalls.StubType.ASYNC, async.callOptions.getOption(ClientCalls.STUB_TYPE_OPTION));
        assertEquals("5s", async.callOptions.getOption(deadline));
        // The overloads that take no options still mark the BLOCKING or FUTURE type.
        assertEquals(ClientCalls.StubType.BLOCKING, BlockingStub.newStub(Blocking::new, channel).callOptions.getOption(ClientCalls.STUB_TYPE_OPTION));
        assertEquals(ClientCalls.StubType.FUTURE, FutureStub.newStub(Future::new, channel).callOptions.getOption(ClientCalls.STUB_TYPE_OPTION));
        assertNull(CallOptions.DEFAULT.getOption(ClientCalls.STUB_TYPE_OPTION));
    }

    @Test
    public void bufferMediaDataSourceClampsReadsAtTheEnd() {
        // Reads work with a null first argument; only the buffer is used here.
        BufferMediaDataSource source = new BufferMediaDataSource(null, ByteBuffer.wrap(new byte[]{1, 2, 3, 4, 5}));
        byte[] into = new byte[4];
        assertEquals(5, source.getSize());
        // Reading three bytes at position 3 of a five-byte buffer finds only two left, so it
        // returns 2 and writes 4 and 5 at offsets 1 and 2, leaving the other slots at zero.
        assertEquals(2, source.readAt(3, into, 1, 3));
        assertArrayEquals(new byte[]{0, 4, 5, 0}, into);
        // A read that starts at the size, position 5 here, returns -1 for the end rather than 0.
        assertEquals(-1, source.readAt(5, into, 0, 1));
    }

    /** Collects what an observer of the flat-mapped Observable receives. */
    static final class Recorder implements Observer<String> {
        final List<String> events = new ArrayList<>();
        /**
         * Kept so the test can dispose the chain after it has finished.
         */
        Disposable upstream;

        @Override
        public void onSubscribe(Disposable d) {
            upstream = d;
            events.add("subscribed");
        }

        @Override
        public void onNext(String s) {
            events.add(s);
        }

        @Override
        public void onError(Throwable e) {
            events.add("error " + e.getMessage());
        }

        @Override
        public void onComplete() {
            events.add("complete");
        }
    }

    /** An Observable of n items that, as a real one, stops once its disposable is disposed. */
    private static Observable<String> items(int n, AtomicBoolean disposed) {
        return new Observable<String>() {
            @Override
            protected void subscribeActual(Observer<? super String> observer) {
                // onSubscribe has to come before any item; disposing the disposable handed out
                // here sets the flag that the loop and the completion check read.
                observer.onSubscribe(Disposable.fromAction(() -> disposed.set(true)));
                for (int i = 1; i <= n && !disposed.get(); i++) {
                    observer.onNext("item " + i);
                }
                if (!disposed.get()) {
                    observer.onComplete();
                }
            }
        };
    }

    @Test
    public void maybeFlatMappedIntoAnObservable() {
        // A Maybe that succeeds with 3 at once, so the mapper is called with 3 and returns an
        // Observable of three items.
        MaybeSource<Integer> maybe = observer -> {
            observer.onSubscribe(Disposable.empty());
            observer.onSuccess(3);
        };
        Recorder recorder = new Recorder();
        AtomicBoolean innerDisposed = new AtomicBoolean();
        new MaybeFlatMapObservable<Integer, String>(maybe, n -> items(n, innerDisposed)).subscribe(recorder);
        // Only one subscribed event appears, so the observer sees a single subscription for the
        // Maybe and the inner Observable together.
        assertEquals(Arrays.asList("subscribed", "item 1", "item 2", "item 3", "complete"), recorder.events);
        // Disposing the downstream handle after completion still reaches the inner Observable's
        // disposable.
        recorder.upstream.dispose();
        assertTrue(innerDisposed.get());

        Recorder failing = new Recorder();
        // A mapper that throws becomes onError with its message, and no item or completion
        // follows.
        new MaybeFlatMapObservable<Integer, String>(maybe, n -> {
            throw new IllegalStateException("no items for " + n);
        }).subscribe(failing);
        assertEquals(Arrays.asList("subscribed", "error no items for 3"), failing.events);
    }

    @Test
    public void resultReceiverCarriesAResultThroughAParcel() {
        // Writing advances the data position, so the parcel is rewound to the null binder just
        // written before the receiver is built from it.
        Parcel empty = Parcel.obtain();
        empty.writeStrongBinder(null);
        empty.setDataPosition(0);
        List<String> received = new ArrayList<>();
        ResultReceiver receiver = new ResultReceiver(empty) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                received.add(resultCode + " " + resultData.getString("number"));
            }
        };

        Parcel parcel = Parcel.obtain();
        // Writing the receiver out and reading it back through CREATOR gives a second object; send
        // on that one still reaches onReceiveResult of the original, with the code and the Bundle.
        receiver.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ResultReceiver sender = ResultReceiver.CREATOR.createFromParcel(parcel);
        Bundle data = new Bundle();
        data.putString("number", "2025550143");
        sender.send(7, data);
        assertEquals(Arrays.asList("7 2025550143"), received);
    }

    @Test
    public void mapPutterAndIndexArithmetic() {
        HashMap<Integer, String> map = new HashMap<>();
        // putPair puts both pairs into the map; its return for these keys is checked as
        // Integer.valueOf(2).
        assertEquals(Integer.valueOf(2), MapPutter.putPair(map, 1, "one", 2, "two"));
        assertEquals("one", map.get(1));
        assertEquals("two", map.get(2));
        // With equal keys the second put replaces the first, so only the second value is kept.
        MapPutter.putPair(map, 3, "first", 3, "second");
        assertEquals("second", map.get(3));

        assertEquals(23, e_2.a(3, 4, 5, 6));
        assertEquals(Integer.MIN_VALUE, e_2.a(Integer.MAX_VALUE, 1, 1, 0));
    }
}
