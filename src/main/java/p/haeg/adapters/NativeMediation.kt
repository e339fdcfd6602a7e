package p.haeg.adapters

/** Extracts the assets of a native ad. */
abstract class NativeExtractor

/** Follows a native ad through its mediator. */
abstract class NativeMediator

/** The extractor and mediator of a native ad; the mediator is null when there is no ad object. */
class MediationPair(val extractor: NativeExtractor, val mediator: NativeMediator?)

/** The reflection types that a native mediator reads its ad's JSON, object and custom object with. */
class NativeReflectionTypes(
    val jsonType: ReflectionObjectType,
    val objectType: ReflectionObjectType,
    val customObjectType: ReflectionObjectType
)
