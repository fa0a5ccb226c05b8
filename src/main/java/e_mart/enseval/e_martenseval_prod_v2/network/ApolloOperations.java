/*
 * Holds no state; its nested interfaces give default bodies for Operation's parse and
 * composeRequestBody overloads. Every shorter overload delegates to a fuller one, so each parse
 * path ends in SimpleOperationResponseParser and each body path in OperationRequestBodyComposer.
 * Query, Mutation and Subscription each join Base with the matching Apollo type, so an operation
 * class picks its kind by the interface it implements.
 */
package e_mart.enseval.e_martenseval_prod_v2.network;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/**
 * Apollo Android 2.x declares Operation's parse(...) and composeRequestBody(...) overloads as
 * abstract, with no Java default. The hand-written operation classes implement one of the
 * interfaces below instead of the plain Apollo one, so those methods are supplied once, here, the
 * same way Apollo's generated Java code implements them.
 */
public final class ApolloOperations {
    /**
     * Private so the holder is never instantiated; only its nested interfaces are used.
     */
    private ApolloOperations() {
    }

    /**
     * Default implementations of the parse and composeRequestBody overloads of Operation.
     */
    public interface Base<D extends Operation.Data, T, V extends Operation.Variables> extends Operation<D, T, V> {
        @Override
        default Response<T> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
            // The fullest parse overload, which the other three funnel into; it hands this
            // operation itself to the parser together with the scalar adapters.
            return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
        }

        @Override
        default Response<T> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
            // An okio Buffer is a BufferedSource, so wrapping the bytes lets this form reuse the
            // source overload instead of parsing on its own.
            return parse(new Buffer().write(byteString), scalarTypeAdapters);
        }

        @Override
        default Response<T> parse(BufferedSource source) throws IOException {
            // Falls back to ScalarTypeAdapters.DEFAULT, the same default the no-argument
            // composeRequestBody uses.
            return parse(source, ScalarTypeAdapters.DEFAULT);
        }

        @Override
        default Response<T> parse(ByteString byteString) throws IOException {
            // Goes through the ByteString overload with adapters, which then buffers the bytes, so
            // it still ends in the parser.
            return parse(byteString, ScalarTypeAdapters.DEFAULT);
        }

        @Override
        default ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
                ScalarTypeAdapters scalarTypeAdapters) {
            // Both flags pass through unchanged and decide whether the body carries a
            // persisted-query hash and the full query text.
            return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
        }

        @Override
        default ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
            // Fixed to no automatic persisted queries and the query document included, so the body
            // carries the full query text.
            return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
        }

        @Override
        default ByteString composeRequestBody() {
            return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
        }
    }

    /**
     * Implementing this instead of Apollo's Query gives both the defaults and the Query type that
     * ApolloClient's query call takes.
     */
    public interface Query<D extends Operation.Data, T, V extends Operation.Variables>
            extends Base<D, T, V>, com.apollographql.apollo.api.Query<D, T, V> {
    }

    public interface Mutation<D extends Operation.Data, T, V extends Operation.Variables>
            extends Base<D, T, V>, com.apollographql.apollo.api.Mutation<D, T, V> {
    }

    public interface Subscription<D extends Operation.Data, T, V extends Operation.Variables>
            extends Base<D, T, V>, com.apollographql.apollo.api.Subscription<D, T, V> {
    }
}
