/*
 * Models a GraphQL query with no variables that asks for an amount string together with a nested
 * object carrying a status and an error message. After sending queryDocument() and operationId(),
 * the caller parses the reply with DataMapper, which reads the root field through
 * GetAmountNotificationMapper; that mapper reads the nested object through ResponseMapper. Parsing
 * produces a tree of Data, GetAmountNotification and Response objects with final fields. Each
 * class keeps one static FIELDS array that its mapper and marshaller both index by position.
 * wrapData() casts the parsed Data and runs it through validateData() before returning it.
 */
package app.amount;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import e_mart.enseval.e_martenseval_prod_v2.network.ApolloOperations;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.util.Collections;

/**
 * GraphQL operation with no variables; it pairs the query text from queryDocument() with the mapper from responseFieldMapper()
 * that turns a response into Data.
 */
public final class GetAmountNotificationQuery implements ApolloOperations.Query {
    /**
     * One shared instance returned by name(); the string equals the operation name inside
     * queryDocument().
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "GetAmountNotification";
        }
    };

    /**
     * Fixed to Operation.EMPTY_VARIABLES, because the query declares no variables.
     */
    private final Operation.Variables variables;

    public GetAmountNotificationQuery() {
        // No arguments, so every instance of this query is interchangeable.
        this.variables = Operation.EMPTY_VARIABLES;
    }

    @Override
    public String operationId() {
        // Fixed identifier for this exact query text; if the text in queryDocument() changes, this value must
        // be regenerated with it or the two no longer match.
        return "9791da23f96d467091b5b523e54b3b3f8da09c0f2a418191c5079d43089c4a64";
    }

    @Override
    public String queryDocument() {
        // Asks for __typename at both levels so the non-null typename fields can be filled; any
        // field renamed here must be renamed in the matching FIELDS array, since the mappers read
        // by those names.
        return "query GetAmountNotification {\n"
                + "  GetAmountNotification {\n"
                + "    __typename\n"
                + "    response {\n"
                + "      __typename\n"
                + "      status\n"
                + "      errMsg\n"
                + "    }\n"
                + "    amount\n"
                + "  }\n"
                + "}";
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    @Override
    public Object wrapData(Operation.Data data) {
        // The cast only succeeds for Data built by DataMapper; any other Operation.Data type
        // throws ClassCastException.
        Data result = (Data) data;
        // Called only for a possible exception; the returned value is not used.
        validateData(result);
        return result;
    }

    @Override
    public ResponseFieldMapper<Data> responseFieldMapper() {
        // Returns a fresh mapper chain on each call; the mappers carry nested mapper instances but
        // no parsed data.
        return new Data.DataMapper();
    }

    @Override
    public Operation.Variables variables() {
        return variables;
    }

    /**
     * Hook that returns its input unchanged; wrapData() ignores the return value, so only a thrown
     * exception here would affect the result.
     */
    public Data validateData(Data data) {
        return data;
    }

    /**
     * The builder has no settings, so newBuilder().build() matches new
     * GetAmountNotificationQuery().
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        Builder() {
        }

        public GetAmountNotificationQuery build() {
            return new GetAmountNotificationQuery();
        }
    }

    public static class GetAmountNotification {
        /**
         * Position and names are shared by GetAmountNotificationMapper and marshaller(); the
         * boolean flags a field as optional, leaving __typename as the only required one, in step
         * with the constructor's null check.
         */
        static final ResponseField[] FIELDS = new ResponseField[]{
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forObject("response", "response", null, true, Collections.emptyList()),
                ResponseField.forString("amount", "amount", null, true, Collections.emptyList())};

        final String typename;

        final Response response;

        final String amount;

        /**
         * Filled on the first toString() call and not serialized.
         */
        private transient volatile String toStringValue;

        /**
         * Holds the cached hash, valid only after hashCodeComputed becomes true.
         */
        private transient volatile int hashCodeValue;

        private transient volatile boolean hashCodeComputed;

        public GetAmountNotification(String typename, Response response, String amount) {
            // A missing __typename throws NullPointerException with this message; response and
            // amount are allowed to be null.
            Utils.checkNotNull(typename, "__typename == null");
            this.typename = typename;
            this.response = response;
            this.amount = amount;
        }

        public String getAmount() {
            return this.amount;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString(FIELDS[0], typename);
                    // A null response is still written, as a null object, matching its optional
                    // entry in FIELDS.
                    writer.writeObject(FIELDS[1], response != null ? response.marshaller() : null);
                    writer.writeString(FIELDS[2], amount);
                }
            };
        }

        public Response getResponse() {
            return this.response;
        }

        @Override
        public String toString() {
            // Computed once and kept, which works because every field it reads is final.
            if (toStringValue == null) {
                toStringValue = "GetAmountNotification{"
                        + "__typename=" + typename + ", "
                        + "response=" + response + ", "
                        + "amount=" + amount
                        + "}";
            }
            return toStringValue;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof GetAmountNotification) {
                GetAmountNotification that = (GetAmountNotification) o;
                // typename is compared directly because the constructor never lets it be null; for
                // response and amount, null equals only null.
                return this.typename.equals(that.typename)
                        && (this.response == null ? that.response == null : this.response.equals(that.response))
                        && (this.amount == null ? that.amount == null : this.amount.equals(that.amount));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Each field is folded in by multiplying by 1000003 and XORing its hash, with null
            // counted as 0. The value is stored before the volatile flag, so a thread that reads
            // the flag as true also reads the value; concurrent callers may just compute the same
            // number more than once.
            if (!hashCodeComputed) {
                int h = 1;
                h *= 1000003;
                h ^= typename.hashCode();
                h *= 1000003;
                h ^= (response == null) ? 0 : response.hashCode();
                h *= 1000003;
                h ^= (amount == null) ? 0 : amount.hashCode();
                hashCodeValue = h;
                hashCodeComputed = true;
            }
            return hashCodeValue;
        }

        public static final class GetAmountNotificationMapper implements ResponseFieldMapper<GetAmountNotification> {
            /**
             * Built once per mapper and reused for every nested response object it reads.
             */
            final Response.ResponseMapper responseMapper = new Response.ResponseMapper();

            @Override
            public GetAmountNotification map(ResponseReader reader) {
                // Reads follow FIELDS order; a null __typename makes the constructor below throw.
                final String __typename = reader.readString(FIELDS[0]);
                // The nested object's reader is given to ResponseMapper, which builds the Response
                // from the fields inside it.
                final Response response = reader.readObject(FIELDS[1], new ResponseReader.ObjectReader<Response>() {
                    @Override
                    public Response read(ResponseReader reader) {
                        return responseMapper.map(reader);
                    }
                });
                final String amount = reader.readString(FIELDS[2]);
                return new GetAmountNotification(__typename, response, amount);
            }
        }
    }

    public static class Data implements Operation.Data {
        /**
         * The single root field, optional; its key must match the top selection in
         * queryDocument().
         */
        static final ResponseField[] FIELDS = new ResponseField[]{
                ResponseField.forObject("GetAmountNotification", "GetAmountNotification", null, true, Collections.emptyList())};

        /**
         * May be null, because the root field is optional.
         */
        final GetAmountNotification amountNotification;

        private transient volatile String toStringValue;

        private transient volatile int hashCodeValue;

        private transient volatile boolean hashCodeComputed;

        /**
         * No null check, unlike the nested classes, since Data has no __typename of its own.
         */
        public Data(GetAmountNotification amountNotification) {
            this.amountNotification = amountNotification;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Writing the tree goes through GetAmountNotification's marshaller, which in
                    // turn calls Response's.
                    writer.writeObject(FIELDS[0], amountNotification != null ? amountNotification.marshaller() : null);
                }
            };
        }

        public GetAmountNotification getAmountNotification() {
            return this.amountNotification;
        }

        @Override
        public String toString() {
            if (toStringValue == null) {
                toStringValue = "Data{"
                        + "GetAmountNotification=" + amountNotification
                        + "}";
            }
            return toStringValue;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Data) {
                Data that = (Data) o;
                // Equal when both hold null or both hold equal GetAmountNotification trees.
                return (this.amountNotification == null ? that.amountNotification == null : this.amountNotification.equals(that.amountNotification));
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!hashCodeComputed) {
                int h = 1;
                h *= 1000003;
                // For a null amountNotification the result is 1 * 1000003 ^ 0 = 1000003, so every
                // empty Data hashes the same, consistent with equals.
                h ^= (amountNotification == null) ? 0 : amountNotification.hashCode();
                hashCodeValue = h;
                hashCodeComputed = true;
            }
            return hashCodeValue;
        }
        public static final class DataMapper implements ResponseFieldMapper<Data> {
            /**
             * Reused for every map() call; no state carries over between replies.
             */
            final GetAmountNotification.GetAmountNotificationMapper getAmountNotificationMapper = new GetAmountNotification.GetAmountNotificationMapper();

            @Override
            public Data map(ResponseReader reader) {
                // Parsing begins here: the reader for the root object is passed to
                // GetAmountNotificationMapper, which reads the nested fields.
                final GetAmountNotification amountNotification = reader.readObject(FIELDS[0], new ResponseReader.ObjectReader<GetAmountNotification>() {
                    @Override
                    public GetAmountNotification read(ResponseReader reader) {
                        return getAmountNotificationMapper.map(reader);
                    }
                });
                // When readObject yields null, a Data is still built and getAmountNotification()
                // returns null.
                return new Data(amountNotification);
            }
        }
    }

    public static class Response {
        /**
         * Same layout rule as GetAmountNotification.FIELDS; status is an int field, and status and
         * errMsg are both optional.
         */
        static final ResponseField[] FIELDS = new ResponseField[]{
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forInt("status", "status", null, true, Collections.emptyList()),
                ResponseField.forString("errMsg", "errMsg", null, true, Collections.emptyList())};

        final String typename;

        final Integer status;

        final String errMsg;

        private transient volatile String toStringValue;

        private transient volatile int hashCodeValue;

        private transient volatile boolean hashCodeComputed;

        /**
         * Only typename is required; a Response with neither status nor errMsg is valid.
         */
        public Response(String typename, Integer status, String errMsg) {
            Utils.checkNotNull(typename, "__typename == null");
            this.typename = typename;
            this.status = status;
            this.errMsg = errMsg;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString(FIELDS[0], typename);
                    // status is boxed, so a null status goes to the writer unchanged.
                    writer.writeInt(FIELDS[1], status);
                    writer.writeString(FIELDS[2], errMsg);
                }
            };
        }

        public Integer getStatus() {
            return this.status;
        }

        @Override
        public String toString() {
            if (toStringValue == null) {
                toStringValue = "Response{"
                        + "__typename=" + typename + ", "
                        + "status=" + status + ", "
                        + "errMsg=" + errMsg
                        + "}";
            }
            return toStringValue;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Response) {
                Response that = (Response) o;
                // status values are compared with equals, so separate Integer objects with the
                // same number match.
                return this.typename.equals(that.typename)
                        && (this.status == null ? that.status == null : this.status.equals(that.status))
                        && (this.errMsg == null ? that.errMsg == null : this.errMsg.equals(that.errMsg));
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!hashCodeComputed) {
                // Same scheme as GetAmountNotification.hashCode(); null fields still take a
                // multiply step, so which field is null affects the result.
                int h = 1;
                h *= 1000003;
                h ^= typename.hashCode();
                h *= 1000003;
                h ^= (status == null) ? 0 : status.hashCode();
                h *= 1000003;
                h ^= (errMsg == null) ? 0 : errMsg.hashCode();
                hashCodeValue = h;
                hashCodeComputed = true;
            }
            return hashCodeValue;
        }

        public static final class ResponseMapper implements ResponseFieldMapper<Response> {
            @Override
            public Response map(ResponseReader reader) {
                final String __typename = reader.readString(FIELDS[0]);
                // Kept as an Integer; a null status stays null rather than becoming 0.
                final Integer status = reader.readInt(FIELDS[1]);
                final String errMsg = reader.readString(FIELDS[2]);
                return new Response(__typename, status, errMsg);
            }
        }
    }
}
