/*
 * Builds and parses one GraphQL subscription that takes three required strings, platform, appID
 * and userID, and receives messages that each carry a string amount plus a nested status and
 * errMsg object. The constructor or Builder null-checks all three strings and stores them in a
 * variables object, whose marshaller writes them under the same names the query declares. Each
 * incoming payload goes through the mapper from responseFieldMapper(): it reads the top-level
 * object, then its __typename, the nested response and the amount, and wrapData() passes the
 * result through postProcess(). The data classes are immutable and lazily cache their toString()
 * and hashCode() results.
 */
package app.amount;

import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import e_mart.enseval.e_martenseval_prod_v2.network.ApolloOperations;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * GraphQL subscription "SubscribeAmountMessage".
 */
public final class SubscribeAmountSubscription implements ApolloOperations.Subscription {
    /**
     * The query text and the hash from operationId() must change together; the three variable names here
     * must match the argument maps and the variable writer below.
     */
    public static final String OPERATION_DEFINITION =
        "subscription SubscribeAmountMessage($platform:String!, $appID:String!, $userID:String!) {\n"
                + "  SubscribeAmountMessage(platform:$platform, appID:$appID, userID:$userID) {\n"
                + "    __typename\n"
                + "    response {\n"
                + "      __typename\n"
                + "      status\n"
                + "      errMsg\n"
                + "    }\n"
                + "    amount\n"
                + "  }\n"
                + "}";

    /**
     * Returned by name() for every instance; its string is the same as the operation name declared
     * in OPERATION_DEFINITION.
     */
    public static final OperationName operationName = new OperationName() {
        @Override
        public String name() {
            return "SubscribeAmountMessage";
        }
    };

    /**
     * Holds the three argument values captured at construction; each different combination needs a
     * new subscription object.
     */
    private final SubscribeAmountVariables variables;

    /**
     * The query declares all three arguments as String!, so each one is checked here, and the
     * message names the first null argument in the order platform, appID, userID.
     */
    public SubscribeAmountSubscription(String platform, String appID, String userID) {
        Utils.checkNotNull(platform, "platform == null");
        Utils.checkNotNull(appID, "appID == null");
        Utils.checkNotNull(userID, "userID == null");
        variables = new SubscribeAmountVariables(platform, appID, userID);
    }

    @Override
    public String queryDocument() {
        return OPERATION_DEFINITION;
    }

    @Override
    public String operationId() {
        // A fixed identifier that the runtime can send instead of the query text; it is tied to
        // OPERATION_DEFINITION exactly as written.
        return "9c9a4a3404e7fea5b0c45ac6ee842b8ff549f4054380d8fbb6f4b8104269f371";
    }

    @Override
    public SubscribeAmountVariables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<SubscribeAmountData> responseFieldMapper() {
        // A fresh mapper per call; its only member is a stateless nested mapper.
        return new SubscribeAmountData.SubscribeAmountDataMapper();
    }

    @Override
    public Object wrapData(Operation.Data data) {
        // The cast relies on the data having been produced by the mapper from responseFieldMapper().
        return this.postProcess((SubscribeAmountData)data);
    }

    /**
     * Post-processing hook for the response data; returns the given data unchanged.
     */
    public SubscribeAmountData postProcess(SubscribeAmountData data) {
        return data;
    }

    @Override
    public OperationName name() {
        return operationName;
    }

    /**
     * An alternative to the constructor in which arguments are set by name, in any order, and
     * validated only at build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * A plain mutable holder; unset fields stay null until build() rejects them.
     */
    public static final class Builder {
        private String platform;

        private String appID;

        private String userID;

        Builder() {
        }

        /**
         * Returns this for chaining; a null argument is stored and fails only later, in build().
         */
        public Builder setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        /**
         * The setter is spelled setAppId, but it fills the appID value that is sent under the name
         * "appID".
         */
        public Builder setAppId(String appID) {
            this.appID = appID;
            return this;
        }

        /**
         * The setter is spelled setUserId, but the value is sent under the name "userID".
         */
        public Builder setUserId(String userID) {
            this.userID = userID;
            return this;
        }

        /**
         * The checks run in a fixed order, so a builder missing both platform and userID fails
         * with "platform == null".
         */
        public SubscribeAmountSubscription build() {
            Utils.checkNotNull(platform, "platform == null");
            Utils.checkNotNull(appID, "appID == null");
            Utils.checkNotNull(userID, "userID == null");
            return new SubscribeAmountSubscription(platform, appID, userID);
        }
    }

    /**
     * Top-level payload holder with one optional object field, addressed through FIELDS[0].
     */
    public static class SubscribeAmountData implements Operation.Data {
        final SubscribeAmountMessage subscribeAmountMessage;

        /**
         * Filled lazily by toString() and hashCode(); volatile publishes a computed value to other
         * threads, and transient keeps it out of serialized form.
         */
        private transient volatile String stringCache;
        private transient volatile int hashCodeCache;
        private transient volatile boolean hashCodeComputed;

        static final ResponseField[] FIELDS;

        static {
            // One entry per argument, each mapping to {kind: Variable, variableName: <same name>};
            // renaming a variable means changing the map key and variableName here, the query text
            // and SubscribeAmountVariables all together.
            UnmodifiableMapBuilder arguments = new UnmodifiableMapBuilder<>(3);
            UnmodifiableMapBuilder platformVariable = new UnmodifiableMapBuilder<>(2);
            platformVariable.put("kind", "Variable");
            platformVariable.put("variableName", "platform");
            arguments.put("platform", platformVariable.build());
            UnmodifiableMapBuilder appIdVariable = new UnmodifiableMapBuilder<>(2);
            appIdVariable.put("kind", "Variable");
            appIdVariable.put("variableName", "appID");
            arguments.put("appID", appIdVariable.build());
            UnmodifiableMapBuilder userIdVariable = new UnmodifiableMapBuilder<>(2);
            userIdVariable.put("kind", "Variable");
            userIdVariable.put("variableName", "userID");
            arguments.put("userID", userIdVariable.build());
            FIELDS = new ResponseField[] {
                ResponseField.forObject("SubscribeAmountMessage", "SubscribeAmountMessage", arguments.build(), true, Collections.emptyList())
            };
        }

        public SubscribeAmountData(SubscribeAmountMessage subscribeAmountMessage) {
            this.subscribeAmountMessage = subscribeAmountMessage;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // A null message is written as null rather than calling a child marshaller.
                    writer.writeObject(FIELDS[0], subscribeAmountMessage != null ? subscribeAmountMessage.marshaller() : null);
                }
            };
        }

        public SubscribeAmountMessage getSubscribeAmountMessage() {
            return this.subscribeAmountMessage;
        }

        @Override public String toString() {
            // Racing threads may both build the string, but because the fields are final the
            // results are equal.
            if (stringCache == null) {
                stringCache = "Data{"
                  + "SubscribeAmountMessage=" + subscribeAmountMessage
                  + "}";
            }
            return stringCache;
        }

        @Override public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof SubscribeAmountData) {
                SubscribeAmountData that = (SubscribeAmountData) o;
                // Null-safe: two payloads with no message compare equal.
                return ((this.subscribeAmountMessage == null) ? (that.subscribeAmountMessage == null) : this.subscribeAmountMessage.equals(that.subscribeAmountMessage));
            }
            return false;
        }

        @Override public int hashCode() {
            // Worked example: with a null message, h = (1 * 1000003) ^ 0 = 1000003; the value is
            // stored before the volatile flag, so a reader never sees the flag set together with a
            // stale 0.
            if (!hashCodeComputed) {
                int h = 1;
                h *= 1000003;
                h ^= (subscribeAmountMessage == null) ? 0 : subscribeAmountMessage.hashCode();
                hashCodeCache = h;
                hashCodeComputed = true;
            }
            return hashCodeCache;
        }


    public static final class SubscribeAmountDataMapper implements ResponseFieldMapper<SubscribeAmountData> {
        /**
         * Reused across map() calls, since it keeps no per-payload state.
         */
        final SubscribeAmountMessage.SubscribeAmountMessageMapper subscribeAmountMessageMapper = new SubscribeAmountMessage.SubscribeAmountMessageMapper();

        @Override
        public SubscribeAmountData map(ResponseReader reader) {
            // The callback is given the sub-reader for the nested object and delegates to the
            // message mapper.
            final SubscribeAmountMessage subscribeAmountMessage = reader.readObject(FIELDS[0], new ResponseReader.ObjectReader<SubscribeAmountMessage>() {
                @Override
                public SubscribeAmountMessage read(ResponseReader reader) {
                    return subscribeAmountMessageMapper.map(reader);
                }
            });
            return new SubscribeAmountData(subscribeAmountMessage);
        }
    }
}

    /**
     * One pushed message: the required __typename, an optional status object and an optional
     * amount string.
     */
    public static class SubscribeAmountMessage {
        final String typename;

        final SubscribeAmountResponse response;

        /**
         * Kept as a String exactly as read by forString; the code does no numeric parsing, so any
         * formatting from the server passes through unchanged.
         */
        final String amount;

        private transient volatile String stringCache;
        private transient volatile int hashCodeCache;
        private transient volatile boolean hashCodeComputed;

        /**
         * Indices 0, 1 and 2 are used by position in marshaller() and in the mapper, so the array
         * order and those indices must agree.
         */
        static final ResponseField[] FIELDS = {
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
        ResponseField.forObject("response", "response", null, true, Collections.emptyList()),
        ResponseField.forString("amount", "amount", null, true, Collections.emptyList())
        };

        public SubscribeAmountMessage(String typename, SubscribeAmountResponse response, String amount) {
            // Rejecting a missing __typename here lets equals() and hashCode() use typename
            // without a null check.
            Utils.checkNotNull(typename, "__typename == null");
            this.typename = typename;
            this.response = response;
            this.amount = amount;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // The writes follow FIELDS order; a null response is written as null, with no
                    // child marshaller.
                    writer.writeString(FIELDS[0], typename);
                    writer.writeObject(FIELDS[1], response != null ? response.marshaller() : null);
                    writer.writeString(FIELDS[2], amount);
                }
            };
        }

        /**
         * Returns null when the field was absent or null, since FIELDS marks it optional.
         */
        public String getAmount() {
            return this.amount;
        }

        @Override public String toString() {
            if (stringCache == null) {
                stringCache = "SubscribeAmountMessage{"
                  + "__typename=" + typename + ", "
                  + "response=" + response + ", "
                  + "amount=" + amount
                  + "}";
            }
            return stringCache;
        }

        @Override public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof SubscribeAmountMessage) {
                SubscribeAmountMessage that = (SubscribeAmountMessage) o;
                // typename is compared directly because the constructor guarantees it is non-null;
                // the other two fields are compared null-safely.
                return this.typename.equals(that.typename) 
                  && ((this.response == null) ? (that.response == null) : this.response.equals(that.response)) 
                  && ((this.amount == null) ? (that.amount == null) : this.amount.equals(that.amount));
            }
            return false;
        }

        @Override public int hashCode() {
            // Worked example: with a typename hash t and a null response and amount, h = ((1000003
            // ^ t) * 1000003) * 1000003, wrapping on int overflow.
            if (!hashCodeComputed) {
                int h = 1;
                h *= 1000003;
                h ^= typename.hashCode();
                h *= 1000003;
                h ^= (response == null) ? 0 : response.hashCode();
                h *= 1000003;
                h ^= (amount == null) ? 0 : amount.hashCode();
                hashCodeCache = h;
                hashCodeComputed = true;
            }
            return hashCodeCache;
        }


    public static final class SubscribeAmountMessageMapper implements ResponseFieldMapper<SubscribeAmountMessage> {
        /**
         * Reused for every nested response this mapper reads.
         */
        final SubscribeAmountResponse.SubscribeAmountResponseMapper responseMapper = new SubscribeAmountResponse.SubscribeAmountResponseMapper();

        @Override
        public SubscribeAmountMessage map(ResponseReader reader) {
            // Reads follow FIELDS order: __typename, then the nested response through its
            // sub-reader, then amount.
            final String typename = reader.readString(FIELDS[0]);
            final SubscribeAmountResponse response = reader.readObject(FIELDS[1], new ResponseReader.ObjectReader<SubscribeAmountResponse>() {
                @Override
                public SubscribeAmountResponse read(ResponseReader reader) {
                    return responseMapper.map(reader);
                }
            });
            final String amount = reader.readString(FIELDS[2]);
            return new SubscribeAmountMessage(typename, response, amount);
        }
    }
}

    /**
     * It has the same shape as the mutation's response type but is a separate class, so instanceof
     * makes an instance of one never equal an instance of the other, even with identical values.
     */
    public static class SubscribeAmountResponse {
        final String typename;

        final Integer status;

        final String errorMessage;

        private transient volatile String stringCache;
        private transient volatile int hashCodeCache;
        private transient volatile boolean hashCodeComputed;

        static final ResponseField[] FIELDS = {
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
        ResponseField.forInt("status", "status", null, true, Collections.emptyList()),
        ResponseField.forString("errMsg", "errMsg", null, true, Collections.emptyList())
        };

        public SubscribeAmountResponse(String typename, Integer status, String errorMessage) {
            Utils.checkNotNull(typename, "__typename == null");
            this.typename = typename;
            this.status = status;
            this.errorMessage = errorMessage;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString(FIELDS[0], typename);
                    // A null status passes through as null rather than becoming 0.
                    writer.writeInt(FIELDS[1], status);
                    writer.writeString(FIELDS[2], errorMessage);
                }
            };
        }

        @Override public String toString() {
            if (stringCache == null) {
                // Labelled "Response", with the error text printed under the key errMsg.
                stringCache = "Response{"
                  + "__typename=" + typename + ", "
                  + "status=" + status + ", "
                  + "errMsg=" + errorMessage
                  + "}";
            }
            return stringCache;
        }

        @Override public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof SubscribeAmountResponse) {
                SubscribeAmountResponse that = (SubscribeAmountResponse) o;
                return this.typename.equals(that.typename) 
                  && ((this.status == null) ? (that.status == null) : this.status.equals(that.status)) 
                  && ((this.errorMessage == null) ? (that.errorMessage == null) : this.errorMessage.equals(that.errorMessage));
            }
            return false;
        }

        @Override public int hashCode() {
            // Same fold as the other response classes: multiply by 1000003 and XOR each field in
            // turn, with 0 for a null field.
            if (!hashCodeComputed) {
                int h = 1;
                h *= 1000003;
                h ^= typename.hashCode();
                h *= 1000003;
                h ^= (status == null) ? 0 : status.hashCode();
                h *= 1000003;
                h ^= (errorMessage == null) ? 0 : errorMessage.hashCode();
                hashCodeCache = h;
                hashCodeComputed = true;
            }
            return hashCodeCache;
        }public static final class SubscribeAmountResponseMapper implements ResponseFieldMapper<SubscribeAmountResponse> {
        @Override
        public SubscribeAmountResponse map(ResponseReader reader) {
            // The reads go by FIELDS index; only __typename is required by the constructor.
            final String typename = reader.readString(FIELDS[0]);
            final Integer status = reader.readInt(FIELDS[1]);
            final String errorMessage = reader.readString(FIELDS[2]);
            return new SubscribeAmountResponse(typename, status, errorMessage);
        }
    }

    }

    /**
     * Request variables: each value is kept in a field for the marshaller and in an ordered map
     * for valueMap().
     */
    public static final class SubscribeAmountVariables extends Operation.Variables {
        private final String platform;

        private final String appID;

        private final String userID;

        /**
         * LinkedHashMap keeps insertion order; transient leaves it out of serialized form.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        /**
         * The values are inserted as platform, appID, userID, so valueMap() iterates in the order
         * the query declares its variables.
         */
        SubscribeAmountVariables(String platform, String appID, String userID) {
            this.platform = platform;
            this.appID = appID;
            this.userID = userID;
            this.valueMap.put("platform", platform);
            this.valueMap.put("appID", appID);
            this.valueMap.put("userID", userID);
        }

        @Override
        public Map<String, Object> valueMap() {
            // A read-only view over the live map; nothing here changes the map after construction.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // Each name written here matches a $ variable in OPERATION_DEFINITION.
                    writer.writeString("platform", platform);
                    writer.writeString("appID", appID);
                    writer.writeString("userID", userID);
                }
            };
        }
    }
}
