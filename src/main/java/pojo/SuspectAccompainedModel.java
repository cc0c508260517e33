package pojo;

/** The same id and name as Accompained_model, under the name the suspect-visit screen uses. */
public class SuspectAccompainedModel extends Accompained_model {
}
