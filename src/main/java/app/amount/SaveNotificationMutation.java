/*
 * Builds and parses one GraphQL mutation that sends a single notification token string and reads
 * back a nested status reply. The constructor or Builder null-checks the token and wraps it in a
 * variables object, whose marshaller writes it as the "token" input next to queryDocument() or
 * operationId(). On reply, the mapper from responseFieldMapper() reads the top-level object and
 * hands nested readers to child mappers for __typename, status and errMsg, then wrapData() passes
 * the result through postProcess(). The response types lazily cache their string form and hash
 * code, which holds up because every field those methods read is final.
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
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * GraphQL mutation "SaveNotificationToken".
 */
public final class SaveNotificationMutation implements e_mart.enseval.e_martenseval_prod_v2.network.ApolloOperations.Mutation {
    /**
     * The text must stay byte-for-byte in step with the hash returned by operationId(); editing the query
     * without regenerating that hash makes the two disagree.
     */
    public static final String OPERATION_DEFINITION =
        "mutation SaveNotificationToken($token:String!) {\n"
                + "  SaveNotificationToken(token:$token) {\n"
                + "    __typename\n"
                + "    response {\n"
                + "      __typename\n"
                + "      status\n"
                + "      errMsg\n"
                + "    }\n"
                + "  }\n"
                + "}";

    /**
     * Returned by name() for every instance; its string is the same as the operation name declared
     * in OPERATION_DEFINITION.
     */
    public static final OperationName operationName = new OperationName() {
        @Override
        public String name() {
            return "SaveNotificationToken";
        }
    };

    /**
     * The only per-instance state: it holds the token captured at construction, so a different
     * token needs a new mutation object.
     */
    private final SaveNotificationVariables variables;

    /**
     * The query declares $token as String!, so a null token is rejected here with the message
     * "token == null" before any variables object exists.
     */
    public SaveNotificationMutation(String token) {
        Utils.checkNotNull(token, "token == null");
        variables = new SaveNotificationVariables(token);
    }

    @Override
    public String queryDocument() {
        return OPERATION_DEFINITION;
    }

    @Override
    public String operationId() {
        // A fixed identifier that the runtime can send in place of the full query text; it is tied
        // to OPERATION_DEFINITION exactly as written.
        return "4da02d6ab45b1a54704f52310365407a682c8b8e473f9756af4275ac7472dbc1";
    }

    @Override
    public SaveNotificationVariables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<SaveNotificationData> responseFieldMapper() {
        // A new mapper is made per call; it holds only a stateless nested mapper, so nothing
        // carries over between responses.
        return new SaveNotificationData.SaveNotificationDataMapper();
    }

    @Override
    public Object wrapData(Operation.Data data) {
        // The cast assumes the data came from the mapper returned by responseFieldMapper(); any other Operation.Data
        // implementation passed here throws ClassCastException.
        return this.postProcess((SaveNotificationData)data);
    }

    /**
     * Post-processing hook for the response data; returns the given data unchanged.
     */
    public SaveNotificationData postProcess(SaveNotificationData data) {
        return data;
    }

    @Override
    public OperationName name() {
        return operationName;
    }

    /**
     * An alternative to the constructor in which the token is set by a setter call and is checked
     * only when build() runs.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * A plain mutable holder with no validation until build(), so a builder that never gets
     * setToken still exists and fails only at build().
     */
    public static final class Builder {
        private String token;

        Builder() {
        }

        /**
         * Returns this so calls chain; null is accepted here and replaces any token set earlier.
         */
        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public SaveNotificationMutation build() {
            // Runs the same check as the constructor, so a missing token fails with the message
            // "token == null" whichever path is used.
            Utils.checkNotNull(token, "token == null");
            return new SaveNotificationMutation(token);
        }
    }

    /**
     * Top-level response holder with one optional object field, which is read and written by
     * position through FIELDS[0].
     */
    public static class SaveNotificationData implements Operation.Data {
        /**
         * Null when the server sends null for this field, which FIELDS marks as optional through
         * the true flag.
         */
        final SaveNotificationToken saveNotificationToken;

        /**
         * Filled lazily by toString() and hashCode(); transient keeps them out of serialized form,
         * and volatile makes a value written by one thread visible to others.
         */
        private transient volatile String stringCache;
        private transient volatile int hashCodeCache;
        private transient volatile boolean hashCodeComputed;

        static final ResponseField[] FIELDS;

        static {
            // The argument map gives the key "token" the value {kind: Variable, variableName:
            // token}, which tells the runtime to substitute the $token variable; that name matches
            // the key put into the variables' valueMap.
            UnmodifiableMapBuilder arguments = new UnmodifiableMapBuilder<>(1);
            UnmodifiableMapBuilder tokenVariable = new UnmodifiableMapBuilder<>(2);
            tokenVariable.put("kind", "Variable");
            tokenVariable.put("variableName", "token");
            arguments.put("token", tokenVariable.build());
            FIELDS = new ResponseField[] {
                ResponseField.forObject("SaveNotificationToken", "SaveNotificationToken", arguments.build(), true, Collections.emptyList())
            };
        }

        public SaveNotificationData(SaveNotificationToken saveNotificationToken) {
            this.saveNotificationToken = saveNotificationToken;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // A null child gets a null marshaller, so a null object is written and no
                    // missing child is dereferenced.
                    writer.writeObject(FIELDS[0], saveNotificationToken != null ? saveNotificationToken.marshaller() : null);
                }
            };
        }

        public SaveNotificationToken getSaveNotificationToken() {
            return this.saveNotificationToken;
        }

        @Override public String toString() {
            // Two threads may race to build the string, but the fields are final, so both build
            // equal strings and either write is correct.
            if (stringCache == null) {
                stringCache = "Data{"
                  + "SaveNotificationToken=" + saveNotificationToken
                  + "}";
            }
            return stringCache;
        }

        @Override public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof SaveNotificationData) {
                SaveNotificationData that = (SaveNotificationData) o;
                // Null-safe: two holders whose children are both null compare equal.
                return ((this.saveNotificationToken == null) ? (that.saveNotificationToken == null) : this.saveNotificationToken.equals(that.saveNotificationToken));
            }
            return false;
        }

        @Override public int hashCode() {
            // Worked example: with a null child, h = (1 * 1000003) ^ 0 = 1000003. hashCodeCache is
            // written before the volatile flag, so a thread that sees the flag as true also sees
            // the stored value; swapping those two writes could let it return the default 0.
            if (!hashCodeComputed) {
                int h = 1;
                h *= 1000003;
                h ^= (saveNotificationToken == null) ? 0 : saveNotificationToken.hashCode();
                hashCodeCache = h;
                hashCodeComputed = true;
            }
            return hashCodeCache;
        }


    public static final class SaveNotificationDataMapper implements ResponseFieldMapper<SaveNotificationData> {
        /**
         * Created once per data mapper and reused across map() calls, since it keeps no
         * per-response state.
         */
        final SaveNotificationToken.SaveNotificationTokenMapper saveNotificationTokenMapper = new SaveNotificationToken.SaveNotificationTokenMapper();

        @Override
        public SaveNotificationData map(ResponseReader reader) {
            // The callback receives the sub-reader for the nested object, and the child mapper
            // reads from that reader, not from the outer one.
            final SaveNotificationToken saveNotificationToken = reader.readObject(FIELDS[0], new ResponseReader.ObjectReader<SaveNotificationToken>() {
                @Override
                public SaveNotificationToken read(ResponseReader reader) {
                    return saveNotificationTokenMapper.map(reader);
                }
            });
            return new SaveNotificationData(saveNotificationToken);
        }
    }
}

    /**
     * Middle layer of the reply: the required __typename plus an optional nested status object.
     */
    public static class SaveNotificationToken {
        final String typename;

        final SaveNotificationResponse response;

        private transient volatile String stringCache;
        private transient volatile int hashCodeCache;
        private transient volatile boolean hashCodeComputed;

        /**
         * Index 0 is required (false flag) and index 1 is optional; marshaller() and the mapper
         * address entries by these positions, so reordering the array means updating both.
         */
        static final ResponseField[] FIELDS = {
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
        ResponseField.forObject("response", "response", null, true, Collections.emptyList())
        };

        public SaveNotificationToken(String typename, SaveNotificationResponse response) {
            // A reply without __typename fails here, which is what lets equals() and hashCode()
            // call typename methods without a null check.
            Utils.checkNotNull(typename, "__typename == null");
            this.typename = typename;
            this.response = response;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString(FIELDS[0], typename);
                    // A null response is written as null instead of calling a child marshaller.
                    writer.writeObject(FIELDS[1], response != null ? response.marshaller() : null);
                }
            };
        }

        public SaveNotificationResponse getResponse() {
            return this.response;
        }

        @Override public String toString() {
            if (stringCache == null) {
                stringCache = "SaveNotificationToken{"
                  + "__typename=" + typename + ", "
                  + "response=" + response
                  + "}";
            }
            return stringCache;
        }

        @Override public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof SaveNotificationToken) {
                SaveNotificationToken that = (SaveNotificationToken) o;
                // typename is known to be non-null from the constructor check; response is
                // compared null-safely.
                return this.typename.equals(that.typename) 
                  && ((this.response == null) ? (that.response == null) : this.response.equals(that.response));
            }
            return false;
        }

        @Override public int hashCode() {
            // Each field is folded in by multiplying by 1000003 and then XOR-ing; a null response
            // contributes 0, and overflow wraps within int.
            if (!hashCodeComputed) {
                int h = 1;
                h *= 1000003;
                h ^= typename.hashCode();
                h *= 1000003;
                h ^= (response == null) ? 0 : response.hashCode();
                hashCodeCache = h;
                hashCodeComputed = true;
            }
            return hashCodeCache;
        }


    public static final class SaveNotificationTokenMapper implements ResponseFieldMapper<SaveNotificationToken> {
        /**
         * Reused for every nested response read by this mapper.
         */
        final SaveNotificationResponse.SaveNotificationResponseMapper responseMapper = new SaveNotificationResponse.SaveNotificationResponseMapper();

        @Override
        public SaveNotificationToken map(ResponseReader reader) {
            // The fields are read in FIELDS order, __typename before response; the constructor
            // below rejects a null __typename.
            final String typename = reader.readString(FIELDS[0]);
            final SaveNotificationResponse response = reader.readObject(FIELDS[1], new ResponseReader.ObjectReader<SaveNotificationResponse>() {
                @Override
                public SaveNotificationResponse read(ResponseReader reader) {
                    return responseMapper.map(reader);
                }
            });
            return new SaveNotificationToken(typename, response);
        }
    }
}

    /**
     * Innermost reply: a required __typename, a nullable Integer status and a nullable error text
     * carried in the JSON field "errMsg".
     */
    public static class SaveNotificationResponse {
        final String typename;

        /**
         * Kept as a boxed Integer so an absent status stays null instead of becoming 0.
         */
        final Integer status;

        /**
         * The Java name differs from the JSON key, so FIELDS, the marshaller and toString() all
         * use "errMsg".
         */
        final String errorMessage;

        private transient volatile String stringCache;
        private transient volatile int hashCodeCache;
        private transient volatile boolean hashCodeComputed;

        static final ResponseField[] FIELDS = {
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
        ResponseField.forInt("status", "status", null, true, Collections.emptyList()),
        ResponseField.forString("errMsg", "errMsg", null, true, Collections.emptyList())
        };

        public SaveNotificationResponse(String typename, Integer status, String errorMessage) {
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
                    // The boxed value is passed as is, so a null status is written as null.
                    writer.writeInt(FIELDS[1], status);
                    writer.writeString(FIELDS[2], errorMessage);
                }
            };
        }

        public Integer getStatus() {
            return this.status;
        }

        @Override public String toString() {
            if (stringCache == null) {
                // Labelled "Response" rather than with the class name, and it prints the error
                // text under the key errMsg.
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
            if (o instanceof SaveNotificationResponse) {
                SaveNotificationResponse that = (SaveNotificationResponse) o;
                return this.typename.equals(that.typename) 
                  && ((this.status == null) ? (that.status == null) : this.status.equals(that.status)) 
                  && ((this.errorMessage == null) ? (that.errorMessage == null) : this.errorMessage.equals(that.errorMessage));
            }
            return false;
        }

        @Override public int hashCode() {
            // Worked example: with a typename hash t and null status and errMsg, h = ((1000003 ^
            // t) * 1000003) * 1000003, wrapping on int overflow.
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
        }public static final class SaveNotificationResponseMapper implements ResponseFieldMapper<SaveNotificationResponse> {
        @Override
        public SaveNotificationResponse map(ResponseReader reader) {
            // The three reads follow FIELDS indices 0 to 2; only __typename is required by the
            // constructor.
            final String typename = reader.readString(FIELDS[0]);
            final Integer status = reader.readInt(FIELDS[1]);
            final String errorMessage = reader.readString(FIELDS[2]);
            return new SaveNotificationResponse(typename, status, errorMessage);
        }
    }

    }

    /**
     * Request variables: the token is stored both in a field for the marshaller and in an
     * insertion-ordered map for valueMap().
     */
    public static final class SaveNotificationVariables extends Operation.Variables {
        private final String token;

        /**
         * transient leaves it out of serialized form; LinkedHashMap iterates in insertion order.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        /**
         * Package-private, so within the package it is created by the mutation's constructor after
         * that constructor's null check.
         */
        SaveNotificationVariables(String token) {
            this.token = token;
            this.valueMap.put("token", token);
        }

        @Override
        public Map<String, Object> valueMap() {
            // A read-only view over the live map, so callers cannot add or replace variables;
            // nothing here changes the map after construction.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // Written under the name "token", which matches $token in
                    // OPERATION_DEFINITION.
                    writer.writeString("token", token);
                }
            };
        }
    }
}
